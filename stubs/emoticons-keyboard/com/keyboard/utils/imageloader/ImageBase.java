// Stand-in for XhsEmoticonsKeyboard's ImageBase: the uri schemes of emoticon icons.
package com.keyboard.utils.imageloader;

public interface ImageBase {

    enum Scheme {
        DRAWABLE("drawable");

        private final String prefix;

        Scheme(String scheme) {
            prefix = scheme + "://";
        }

        /** "emoji_0x1f604" becomes "drawable://emoji_0x1f604". */
        public String toUri(String path) {
            return prefix + path;
        }

        public String crop(String uri) {
            return uri.startsWith(prefix) ? uri.substring(prefix.length()) : uri;
        }
    }
}
