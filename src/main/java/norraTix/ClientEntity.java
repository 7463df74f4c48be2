/*
 * Holds only a nullable Long key. A null key means the row is not yet stored, and the DAO sets the
 * key after insert.
 */
package norraTix;

/**
 * Describe: 就诊人实体类（目前没有页面读写它的字段，只有主键）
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
