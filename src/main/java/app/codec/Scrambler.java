package app.codec;

public final class Scrambler {

    // The builder the Base64 body is scrambled in (AddPlaylistFragment).
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
