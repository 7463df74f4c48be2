package norraTix;

/**
 * Describe: 位置实体类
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
