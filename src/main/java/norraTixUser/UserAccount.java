/*
 * One saved login: account, pwd and login_status. UserAccountDao writes and reads these column by
 * column, with account as the primary key of user_account. Every field may be null. login_status
 * is a boxed Integer, so a missing status stays null instead of becoming 0.
 */
package norraTixUser;

/**
 * Describe: 登录账号实体类
 */
public class UserAccount {

    /**
     * Key column: UserAccountDao.getKey returns it, so two objects with the same account address
     * the same row.
     */
    private String account; //账号(手机号)
    private String pwd; //密码
    private Integer login_status; //登录状态

    public UserAccount() {
    }

    public UserAccount(String account, String pwd, Integer login_status) {
        this.account = account;
        this.pwd = pwd;
        this.login_status = login_status;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public Integer getLogin_status() {
        return login_status;
    }

    public void setLogin_status(Integer login_status) {
        this.login_status = login_status;
    }
}
