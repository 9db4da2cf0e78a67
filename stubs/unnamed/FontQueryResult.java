// Stands in for FontRequestEmojiCompatConfig, whose metadata loader field is package-private.
package unnamed;

public final class FontQueryResult {
    public final FontMetadataLoader loader;

    public FontQueryResult(FontMetadataLoader loader) {
        this.loader = loader;
    }
}
