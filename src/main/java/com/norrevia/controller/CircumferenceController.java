/*
 * Receives pushed event notifications on POST /LAPI/V1.0/System/Event/Notification/{url}; per the
 * javadoc, a face capture event arrives with 1 as the final segment. Each notification is passed
 * straight on to FaceRecognitionService.
 */
package com.norrevia.controller;

import com.norrevia.services.FaceRecognitionService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping
public class CircumferenceController {

    private static final Logger log = LoggerFactory.getLogger(CircumferenceController.class);

    @Autowired
    FaceRecognitionService faceRecognitionService;


    /**
     * 1.人脸抓拍事件接口
     * POST /LAPI/V1.0/System/Event/Notification/1
     * @param request - HttpServletRequest
     * @param response - HttpServletResponse
     *
     */
    @PostMapping(value = "/LAPI/V1.0/System/Event/Notification/{url}")
    public void notification(HttpServletRequest request, HttpServletResponse response, @PathVariable String url) {
        // The raw request, response and path segment go to saveFaceContrast unchanged; since this
        // returns void, the reply is whatever that service writes to the response.
        faceRecognitionService.saveFaceContrast(request, response, url);
    }










}
