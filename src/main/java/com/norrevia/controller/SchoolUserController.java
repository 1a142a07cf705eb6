package com.norrevia.controller;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 学生宿舍用户表 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/auto/school-user")
public class SchoolUserController {

}
