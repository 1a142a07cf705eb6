package com.norrevia.controller;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 宿舍信息表 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/auto/dorm")
public class DormController {

}
