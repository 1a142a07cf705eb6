package com.norrevia.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norrevia.model.pojo.FaceRecognition;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * 用户人脸进出识别 服务类
 * </p>
 *
 */
public interface FaceRecognitionService extends IService<FaceRecognition> {

    /**
     * @param request
     * @param response
     * @param url
     * @methodName saveFaceContrast
     * @description 保存用户出入比对情况
     * @return: void
     */
    void saveFaceContrast(HttpServletRequest request, HttpServletResponse response , String url);
}
