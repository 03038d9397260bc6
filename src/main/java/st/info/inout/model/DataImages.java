/*
 * Mutable holder for one card's fields, filled through setters and read back through getters.
 * Every field stays null until it is set.
 */
package st.info.inout.model;

/**
 * One card: its image URL, its text and the label of its button.
 */
public class DataImages {

    private String imagefile;
    private String description;
    private String buttonText;
    private String siteButtonName;

    public String getImagefile() {
        return imagefile;
    }

    public void setImagefile(String imagefile) {
        this.imagefile = imagefile;
    }

    /**
     * A card built without setDescription returns null here, and RewardsAdapterTest relies on the
     * adapter showing its placeholder in that case.
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getSiteButtonName() {
        return siteButtonName;
    }

    public void setSiteButtonName(String siteButtonName) {
        this.siteButtonName = siteButtonName;
    }
}
