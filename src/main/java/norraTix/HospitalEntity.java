/*
 * Holds only a nullable Long key. Null means the entity is unsaved until the DAO writes back the
 * id from the insert.
 */
package norraTix;

/**
 * Describe: 医院实体类（目前没有页面读写它的字段，只有主键；当前医院见 norraTixUser.HospitalEntity）
 */
public class HospitalEntity {

    private Long id;

    public HospitalEntity() {
    }

    public HospitalEntity(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
