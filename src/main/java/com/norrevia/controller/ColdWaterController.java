/*
 * Serves energy totals for a set of buildings over the six months before the current one. For each
 * month it sums the money and power of the matching water-meter and electricity-meter rows and
 * produces one TotalEnergyDto. getFirstMonthDay turns the loop index into a month, and that
 * month's "yyyy-MM" text serves as both the database filter and the DTO label. Running sums are
 * kept as doubles, but each addition goes through BigDecimal.
 */
package com.norrevia.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.norrevia.api.ColdWaterApi;
import com.norrevia.model.pojo.ColdWater;
import com.norrevia.model.pojo.Electric;
import com.norrevia.model.utils.CommonResult;
import com.norrevia.services.ColdWaterService;
import com.norrevia.services.ElectricService;

import common.dto.TotalEnergyDto;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ColdWaterController implements ColdWaterApi {

    @Autowired
    ColdWaterService coldWaterService;

    @Autowired
    ElectricService electricService;

    @Override
    public CommonResult totalEnergy(String[] build) {

        // A null or empty building list fails before any query runs.
        if(ObjectUtils.isEmpty(build)) return CommonResult.fail();

        ArrayList<TotalEnergyDto> totalEnergyDtos = new ArrayList<>();
        // i runs from 5 down to 0, which gives offsets of -1 to -6 months, so the list starts with
        // last month and goes back; the current month is never included.
        for (int i = 5; i >= 0; i--) {
            //时间拼装
            Date date = new Date();
            Date firstMonthDay = getFirstMonthDay(date, i);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            // Rows are matched by exact string equality with this "yyyy-MM" text, so the stored
            // month columns must use the same form.
            String format = sdf.format(firstMonthDay);
            //水表
            LambdaQueryWrapper<ColdWater> wrapper = new LambdaQueryWrapper<>();
            wrapper.eq(ColdWater::getDataTime, format).in(ColdWater::getBuild,build);
            List<ColdWater> coldWaterList = coldWaterService.list(wrapper);
            Double coldWaterTotalMoney = 0.0;
            Double coldWaterTotalPower = 0.0;
            for (ColdWater coldWater : coldWaterList) {
                Double totalMoney = coldWater.getTotalMoney();
                Double totalPower = coldWater.getTotalPower();
                // Passing each value through its string form adds decimal values as written: 0.1
                // and 0.2 sum to exactly 0.3 here, where plain double addition gives
                // 0.30000000000000004. Every total must be non-null, because null becomes the text
                // "null", which BigDecimal cannot parse.
                BigDecimal money = new BigDecimal(coldWaterTotalMoney + "");
                BigDecimal decimalM = new BigDecimal(totalMoney + "");
                coldWaterTotalMoney = money.add(decimalM).doubleValue();
                BigDecimal power = new BigDecimal(coldWaterTotalPower + "");
                BigDecimal decimalP = new BigDecimal(totalPower + "");
                coldWaterTotalPower = power.add(decimalP).doubleValue();
            }
            //电表
            LambdaQueryWrapper<Electric> electricWrapper = new LambdaQueryWrapper<>();
            // Electric rows are filtered the same way, but through the getDateTime column instead
            // of getDataTime.
            electricWrapper.in(Electric::getBuild,build);
            electricWrapper.eq(Electric::getDateTime,format);
            List<Electric> electricList = electricService.list(electricWrapper);
            Double electricTotalMoney = 0.0;
            Double electricTotalPower = 0.0;
            for (Electric electric : electricList) {
                Double totalMoney = electric.getTotalMoney();
                Double totalPower = electric.getTotalPower();
                BigDecimal money = new BigDecimal(electricTotalMoney + "");
                BigDecimal decimalM = new BigDecimal(totalMoney + "");
                electricTotalMoney = money.add(decimalM).doubleValue();
                BigDecimal power = new BigDecimal(electricTotalPower + "");
                BigDecimal decimalP = new BigDecimal(totalPower + "");
                electricTotalPower = power.add(decimalP).doubleValue();
            }
            //封装正确返回
            TotalEnergyDto totalEnergyDto = new TotalEnergyDto(coldWaterTotalMoney, coldWaterTotalPower, electricTotalMoney, electricTotalPower, format);
            // The arguments are water money, water power, electric money, electric power and the
            // month label, in that order.
            totalEnergyDtos.add(totalEnergyDto);
        }
        return CommonResult.ok(totalEnergyDtos);
    }


    /**
     * 以给定时间为基准，获取往前 (6 - i) 个月那个月的第一天
     *
     * @param dt
     * @param i
     * @return
     */
    public static Date getFirstMonthDay(Date dt, int i) {
        // Moves back (6 - i) months, so i = 5 gives the previous month and i = 0 gives six months
        // back, and then sets the day to 1.
        Calendar ca = Calendar.getInstance();
        ca.setTime(dt);
        ca.add(Calendar.MONTH, (i - 6));
        ca.set(Calendar.DAY_OF_MONTH, 1);

        // Calendar.HOUR is the 12-hour field, so an afternoon time becomes 12:00 PM rather than
        // midnight, and milliseconds are left unchanged; both callers format only year and month.
        ca.set(Calendar.HOUR, 0);
        ca.set(Calendar.MINUTE, 0);
        ca.set(Calendar.SECOND, 0);

        return ca.getTime();
    }


    public static void main(String[] args) {
        // Prints, in the same order, the six month labels that totalEnergy would query, without
        // using the database.
        for (int i = 5; i >= 0; i--) {
            //时间拼装
            Date date = new Date();
            Date firstMonthDay = getFirstMonthDay(date, i);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            String format = sdf.format(firstMonthDay);
            System.out.println("format = " + format);
        }
    }


}
