/*
 * Builds one DAO for each of seven entity types and registers each one under its entity class with
 * the base session. Each DAO gets its own config, cloned from the template map and given an
 * identity scope of the requested type. Generic entity calls on the session can then find the DAO
 * by class. clear() empties all seven identity caches but leaves the database rows alone.
 */
package norraTix;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These configs are clones owned by this session, so initializing their identity scopes leaves
     * the shared template map untouched.
     */
    private final DaoConfig userEntityDaoConfig;
    private final DaoConfig patientEntityDaoConfig;
    private final DaoConfig clientEntityDaoConfig;

    private final DaoConfig remindEntityDaoConfig;
    private final DaoConfig hospitalEntityDaoConfig;

    private final DaoConfig locationDaoConfig;


    private final DaoConfig messageEntityDaoConfig;


    private final UserEntityDao userEntityDao;
    private final PatientEntityDao patientEntityDao;
    private final ClientEntityDao clientEntityDao;

    private final RemindEntityDao remindEntityDao;
    private final HospitalEntityDao hospitalEntityDao;

    private final LocationDao locationDao;

    private final MessageEntityDao messageEntityDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps the database that the generic operations run on.
        super(db);

        // If the map has no entry for a DAO class, get returns null and clone() throws a
        // NullPointerException. Every one of the seven classes must be present.
        userEntityDaoConfig = daoConfigMap.get(UserEntityDao.class).clone();
        userEntityDaoConfig.initIdentityScope(type);

        patientEntityDaoConfig = daoConfigMap.get(PatientEntityDao.class).clone();
        patientEntityDaoConfig.initIdentityScope(type);

        clientEntityDaoConfig = daoConfigMap.get(ClientEntityDao.class).clone();
        clientEntityDaoConfig.initIdentityScope(type);

        remindEntityDaoConfig = daoConfigMap.get(RemindEntityDao.class).clone();
        remindEntityDaoConfig.initIdentityScope(type);

        hospitalEntityDaoConfig = daoConfigMap.get(HospitalEntityDao.class).clone();
        hospitalEntityDaoConfig.initIdentityScope(type);

        locationDaoConfig = daoConfigMap.get(LocationDao.class).clone();
        locationDaoConfig.initIdentityScope(type);

        messageEntityDaoConfig = daoConfigMap.get(MessageEntityDao.class).clone();
        messageEntityDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, because each DAO takes
        // its config at construction.
        userEntityDao = new UserEntityDao(userEntityDaoConfig, this);
        patientEntityDao = new PatientEntityDao(patientEntityDaoConfig, this);
        clientEntityDao = new ClientEntityDao(clientEntityDaoConfig, this);
        remindEntityDao = new RemindEntityDao(remindEntityDaoConfig, this);
        hospitalEntityDao = new HospitalEntityDao(hospitalEntityDaoConfig, this);
        locationDao = new LocationDao(locationDaoConfig, this);
        messageEntityDao = new MessageEntityDao(messageEntityDaoConfig, this);


        // Registration maps an entity class to its DAO. Without it, generic session calls for that
        // class could not find a DAO.
        registerDao(UserEntity.class, userEntityDao);
        registerDao(PatientEntity.class, patientEntityDao);
        registerDao(ClientEntity.class, clientEntityDao);
        registerDao(RemindEntity.class, remindEntityDao);
        registerDao(HospitalEntity.class, hospitalEntityDao);
        registerDao(Location.class, locationDao);
        registerDao(MessageEntity.class, messageEntityDao);
    }

    /**
     * Empties only the in-memory identity caches. Entities loaded afterwards are read fresh from
     * the cursor instead of reused from the cache.
     */
    public void clear() {
        userEntityDaoConfig.getIdentityScope().clear();
        patientEntityDaoConfig.getIdentityScope().clear();
        clientEntityDaoConfig.getIdentityScope().clear();
        remindEntityDaoConfig.getIdentityScope().clear();
        hospitalEntityDaoConfig.getIdentityScope().clear();
        locationDaoConfig.getIdentityScope().clear();
        messageEntityDaoConfig.getIdentityScope().clear();

    }

    /**
     * Each getter returns the single DAO created in the constructor, so repeated calls give the
     * same instance.
     */
    public UserEntityDao getUserEntityDao() {
        return userEntityDao;
    }

    public PatientEntityDao getPatientEntityDao() {
        return patientEntityDao;
    }

    public ClientEntityDao getClientEntityDao() {
        return clientEntityDao;
    }

    public RemindEntityDao getRemindEntityDao() {
        return remindEntityDao;
    }

    public HospitalEntityDao getHospitalEntityDao() {
        return hospitalEntityDao;
    }

    public LocationDao getLocationDao() {
        return locationDao;
    }


    public MessageEntityDao getMessageEntityDao() {
        return messageEntityDao;
    }


}
