/*
 * Entity whose only state is a Long primary key, persisted through LocationDao's single column.
 */
package norraTix;

/**
 * Describe: 位置实体类（目前没有页面读写它的字段，只有主键）
 */
public class Location {

    private Long id;

    public Location() {
    }

    public Location(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
