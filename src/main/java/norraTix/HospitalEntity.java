package norraTix;

/**
 * Describe: 医院实体类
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
