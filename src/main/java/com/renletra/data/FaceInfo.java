package com.renletra.data;

/**
 * One emoticon: its id, its name (shown as "[name]" in text), its icon and its animated form.
 */
public class FaceInfo {
    public int id;
    public String name;
    /**
     * GIF data of the animated preview, or null.
     */
    public byte[] gifSource;
    /**
     * Playback length in milliseconds used when the GIF gives none.
     */
    public int gifParam;
    private Icon icon;

    public FaceInfo(int id, String name, byte[] iconData, byte[] gifSource, int gifParam) {
        this.id = id;
        this.name = name;
        this.icon = new Icon(iconData);
        this.gifSource = gifSource;
        this.gifParam = gifParam;
    }

    public Icon getIcon() {
        return icon;
    }

    /**
     * Encoded image data of the icon.
     */
    public static class Icon {
        public byte[] data;

        Icon(byte[] data) {
            this.data = data;
        }
    }
}
