/*
 * Mutable bean for one hospital: id, name, level, intro and coordinates, all held as strings. It
 * has a no-arg constructor for filling through setters and a full constructor. The tests fill one
 * from a server hospital-list entry and compare the strings directly, for example latiude
 * "30.2592". DaoMaster registers only UserAccountDao, so this bean has no table of its own.
 */
package norraTixUser;

/**
 * Describe: 医院实体类
 */
public class HospitalEntity {

    private String id; //医院id
    private String name; //医院名称
    private String level; //医院等级
    private String intro; //医院简介
    /**
     * Coordinates stay text, so nothing here parses them or checks a range; the getter and setter
     * keep the field's spelling.
     */
    private String latiude; //纬度
    private String longitude; //经度

    public HospitalEntity() {
    }

    public HospitalEntity(String id, String name, String level, String intro, String latiude, String longitude) {
        this.id = id;
        this.name = name;
        this.level = level;
        this.intro = intro;
        this.latiude = latiude;
        this.longitude = longitude;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLatiude() {
        return latiude;
    }

    public void setLatiude(String latiude) {
        this.latiude = latiude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
