package models;

/**
 * One mod, as DetailActivity takes it in its six extras.
 */
public class FavouriteItem {
    private final String mode, title, description, downloadUrl, previewCount, fileName;

    /**
     * @param mode         asset folder of the preview images
     * @param downloadUrl  asset path of the file to copy
     * @param previewCount number of previews, a String of digits
     */
    public FavouriteItem(String mode, String title, String description, String downloadUrl, String previewCount, String fileName) {
        this.mode = mode;
        this.title = title;
        this.description = description;
        this.downloadUrl = downloadUrl;
        this.previewCount = previewCount;
        this.fileName = fileName;
    }

    public String getMode() { return mode; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getDownloadUrl() { return downloadUrl; }
    public String getPreviewCount() { return previewCount; }
    public String getFileName() { return fileName; }
}
