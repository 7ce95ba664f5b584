package photo.editor.model;

/**
 * Makes the entities that the canvas overlays show.
 */
public class EntityFactory {

    public static ClipArtEntity createClipArt(String imageUri) {
        return new ClipArtEntity(imageUri);
    }

    /**
     * A new text starts with a word to type over.
     */
    public static TextArtEntity createTextArt(String fontFile) {
        return new TextArtEntity("Text", fontFile);
    }

    public static class ClipArtEntity {
        public final String imageUri;

        public ClipArtEntity(String imageUri) {
            this.imageUri = imageUri;
        }
    }

    public static class TextArtEntity {
        public final String text;
        public final String fontFile;

        public TextArtEntity(String text, String fontFile) {
            this.text = text;
            this.fontFile = fontFile;
        }
    }
}
