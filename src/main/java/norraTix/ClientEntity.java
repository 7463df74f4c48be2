package norraTix;

/**
 * Describe: 就诊卡实体类
 */
public class ClientEntity {

    private Long id;

    public ClientEntity() {
    }

    public ClientEntity(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
