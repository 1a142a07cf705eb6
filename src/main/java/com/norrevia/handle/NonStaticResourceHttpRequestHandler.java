/*
 * Serves a disk file through ResourceHttpRequestHandler's response handling. The caller stores the
 * file's Path under ATTR_FILE on the request before passing the request to this handler.
 */
package com.norrevia.handle;

import java.nio.file.Path;

import javax.servlet.http.HttpServletRequest;

import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.resource.ResourceHttpRequestHandler;

/**
 * @className NonStaticResourceHttpRequestHandler
 * @description 从请求属性中取出文件路径作为返回的资源
 **/
@Component
public class NonStaticResourceHttpRequestHandler extends  ResourceHttpRequestHandler {
    /**
     * This is the request attribute key, and its value must be a java.nio.file.Path, because the
     * cast in getResource fails with ClassCastException for any other type.
     */
    public static final String ATTR_FILE = "NON-STATIC-FILE";
    @Override
    protected Resource getResource(HttpServletRequest request) {
        Path filePath = (Path) request.getAttribute(ATTR_FILE);

        return new FileSystemResource(filePath);
    }
}
