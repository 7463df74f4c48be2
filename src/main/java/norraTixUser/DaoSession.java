/*
 * Gives each session its own UserAccountDao, built from a private copy of the master's config so
 * that each session has its own identity scope. clear empties that scope, so later loads read from
 * the database again instead of returning cached objects.
 */
package norraTixUser;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs of the login-account database.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userAccountDaoConfig;

    private final UserAccountDao userAccountDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned before initIdentityScope so sessions never share one cache; if the master did not
        // register UserAccountDao, get returns null and this line throws NullPointerException.
        userAccountDaoConfig = daoConfigMap.get(UserAccountDao.class).clone();
        userAccountDaoConfig.initIdentityScope(type);

        userAccountDao = new UserAccountDao(userAccountDaoConfig, this);

        // Lets the generic AbstractDaoSession methods find this DAO by entity class.
        registerDao(UserAccount.class, userAccountDao);
    }

    public void clear() {
        userAccountDaoConfig.getIdentityScope().clear();
    }

    public UserAccountDao getUserAccountDao() {
        return userAccountDao;
    }

}
