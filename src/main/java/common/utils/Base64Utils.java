/*
 * Decodes an image given as a data URI or bare Base64 and writes it to a file, reporting bad
 * Base64 as IOException.
 */
package common.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

public class Base64Utils {

    /**
     * 把 data URI（data:image/jpeg;base64,...）或纯 Base64 的图片解码写入 path
     */
    public static void GenerateImage(String imgStr, String path) throws IOException {
        // Without a comma, indexOf is -1 and substring(0) keeps everything; otherwise the header
        // up to the comma is dropped.
        String data = imgStr.substring(imgStr.indexOf(',') + 1);
        try {
            // The MIME decoder ignores line breaks; Files.write does not create missing parent
            // directories.
            Files.write(Paths.get(path), Base64.getMimeDecoder().decode(data));
        } catch (IllegalArgumentException e) {
            throw new IOException("图片数据不是 Base64", e);
        }
    }
}
