package com.norrevia.controller;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 电力数据 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/auto/electric")
public class ElectricController {

}
