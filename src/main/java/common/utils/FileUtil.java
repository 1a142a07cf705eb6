/*
 * Builds dated, random relative file names and makes sure their parent folders exist under a base
 * directory.
 */
package common.utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class FileUtil {

    /**
     * 新文件的相对路径和文件名（不带扩展名），例如 2026/12/17/3f2a...
     */
    public static String getFileNameWithPath() {
        String path = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        return path + "/" + UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 在 base 下创建文件所在的目录
     */
    public static boolean makeDirs(String fileNameWithPath, String base) {
        File parent = new File(base, fileNameWithPath).getParentFile();
        // True when the folder already exists or was just created; false if mkdirs failed.
        return parent.isDirectory() || parent.mkdirs();
    }
}
