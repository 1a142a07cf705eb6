/*
 * Serves the building headcount endpoints by reading rows through BuildTotalPeopleService and
 * DormService and packing the results into DTO lists. Resident and room totals come from the
 * database. The in-dorm, unreturned and returned figures are drawn from Random on each call, and
 * for non-negative totals the in-dorm and returned values never exceed the matching total.
 * dormitoryBuildingCounted sends eight fixed building pairs through buildTotalPeopleCount, so one
 * request issues eight headcount queries.
 */
package com.norrevia.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.norrevia.api.BuildTotalPeopleApi;
import com.norrevia.model.pojo.BuildTotalPeople;
import com.norrevia.model.pojo.Dorm;
import com.norrevia.model.utils.CommonResult;
import com.norrevia.services.BuildTotalPeopleService;
import com.norrevia.services.DormService;

import common.dto.BuildTotalPeopleDto;
import common.dto.DormitoryBuildingCountedDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class BuildTotalPeopleController implements BuildTotalPeopleApi {

    @Autowired
    BuildTotalPeopleService buildTotalPeopleService;

    @Autowired
    DormService dormService;


    // -----------------------------------------------------------------------total_people表中的1-----------------------------------------------------------------------------------
    @Override
    public CommonResult peoples(String[] build) {

        // A null or empty building list is rejected before any query runs.
        if(ObjectUtils.isEmpty(build)) return CommonResult.fail();

        List<BuildTotalPeopleDto> buildTotalPeopleDtoList = new ArrayList<>();

        LambdaQueryWrapper<BuildTotalPeople> wrapper = new LambdaQueryWrapper<>();
        // Selects every headcount row whose build value is one of the given names; names that
        // match no row add nothing to the sum.
        wrapper.in(BuildTotalPeople::getBuild, build);
        List<BuildTotalPeople> buildTotalPeopleList = buildTotalPeopleService.list(wrapper);

        int totalPeople = 0;
        // Summing unboxes each headcount, so every matched row must carry a non-null value.
        for (BuildTotalPeople buildTotalPeople : buildTotalPeopleList) {
            Integer headcount = buildTotalPeople.getHeadcount();
            totalPeople = totalPeople + headcount;
        }

        BuildTotalPeopleDto totalPeopleDto = new BuildTotalPeopleDto("入住总人数", totalPeople);
        buildTotalPeopleDtoList.add(totalPeopleDto);

        LambdaQueryWrapper<Dorm> dormWrapper = new LambdaQueryWrapper<>();
        dormWrapper.in(Dorm::getBuild, build);

        // The room figure is the number of Dorm rows in the same buildings, not the sum of any
        // column.
        int count = dormService.count(dormWrapper);

        BuildTotalPeopleDto dormTotal = new BuildTotalPeopleDto("房间数量", count);
        buildTotalPeopleDtoList.add(dormTotal);

        // Random.nextInt needs a positive bound, hence the floor of 1. In-dorm is min(300, total)
        // plus a value below that bound: a total of 1000 gives 300 + [0, 700), so 300 to 999,
        // while a total of 200 gives exactly 200.
        int extraInDorm = new Random().nextInt(Math.max(totalPeople - 300, 1));

        // Unreturned is an independent value from 0 to 49 and does not depend on the totals.
        int unreturned = new Random().nextInt(50);

        BuildTotalPeopleDto inDormDto = new BuildTotalPeopleDto("当前在宿人数",Math.min(300, totalPeople) + extraInDorm);
        BuildTotalPeopleDto unreturnedDto = new BuildTotalPeopleDto("闭寝未归人员",unreturned);

        // The entries keep a fixed order: residents, rooms, in-dorm, then unreturned.
        buildTotalPeopleDtoList.add(inDormDto);
        buildTotalPeopleDtoList.add(unreturnedDto);

        return CommonResult.ok(buildTotalPeopleDtoList);
    }


    // -------------------------------------------------------------------------人员动态-----------------------------------------------------------------------
    @Override
    public CommonResult dormitoryBuildingCounted() {

        String[] arr = {"1栋", "2栋"};
        String[] arr2 = {"3栋", "4栋"};
        String[] arr3 = {"5栋", "6栋"};
        String[] arr4 = {"7栋", "8栋"};
        String[] arr5 = {"9栋", "10栋"};
        String[] arr6 = {"11栋", "12栋"};
        String[] arr7 = {"13栋", "14栋"};
        String[] arr8 = {"15栋", "16栋"};

        // Each pair is summed with its own query and then given a random returned count through
        // returned().
        Integer peopleCount = buildTotalPeopleCount(arr);
        Integer returned = returned(peopleCount);

        Integer peopleCount2 = buildTotalPeopleCount(arr2);
        Integer returned2 = returned(peopleCount2);

        Integer peopleCount3 = buildTotalPeopleCount(arr3);
        Integer returned3 = returned(peopleCount3);

        Integer peopleCount4 = buildTotalPeopleCount(arr4);
        Integer returned4 = returned(peopleCount4);

        Integer peopleCount5 = buildTotalPeopleCount(arr5);
        Integer returned5 = returned(peopleCount5);

        Integer peopleCount6 = buildTotalPeopleCount(arr6);
        Integer returned6 = returned(peopleCount6);

        Integer peopleCount7 = buildTotalPeopleCount(arr7);
        Integer returned7 = returned(peopleCount7);

        Integer peopleCount8 = buildTotalPeopleCount(arr8);
        // The last pair does not use returned(): its value is random below max(count - 400, 1)
        // with no 800 base, so 1000 residents give 0 to 599.
        int returned8 = new Random().nextInt(Math.max(peopleCount8 - 400, 1));

        // Arguments are total, label, returned, and total minus returned; because returned never
        // exceeds the total, the absent figure stays at zero or above.
        DormitoryBuildingCountedDto dto = new DormitoryBuildingCountedDto(peopleCount, "1-2栋学生公寓", returned, peopleCount - returned);
        DormitoryBuildingCountedDto dto2 = new DormitoryBuildingCountedDto(peopleCount2, "3-4栋学生公寓", returned2, peopleCount2 - returned2);
        DormitoryBuildingCountedDto dto3 = new DormitoryBuildingCountedDto(peopleCount3, "5-6栋学生公寓", returned3, peopleCount3 - returned3);
        DormitoryBuildingCountedDto dto4 = new DormitoryBuildingCountedDto(peopleCount4, "7-8栋学生公寓", returned4, peopleCount4 - returned4);
        DormitoryBuildingCountedDto dto5 = new DormitoryBuildingCountedDto(peopleCount5, "9-10栋学生公寓", returned5, peopleCount5 - returned5);
        DormitoryBuildingCountedDto dto6 = new DormitoryBuildingCountedDto(peopleCount6, "11-12栋学生公寓", returned6, peopleCount6 - returned6);
        DormitoryBuildingCountedDto dto7 = new DormitoryBuildingCountedDto(peopleCount7, "13-14栋学生公寓", returned7, peopleCount7 - returned7);
        DormitoryBuildingCountedDto dto8 = new DormitoryBuildingCountedDto(peopleCount8, "15-16栋学生公寓", returned8, peopleCount8 - returned8);

        // The list order follows the building pairs, from 1-2 through 15-16.
        List<DormitoryBuildingCountedDto> dtos = new ArrayList<>();

        dtos.add(dto);
        dtos.add(dto2);
        dtos.add(dto3);
        dtos.add(dto4);
        dtos.add(dto5);
        dtos.add(dto6);
        dtos.add(dto7);
        dtos.add(dto8);

        return CommonResult.ok(dtos);
    }


    /**
     * 统计楼栋入住总人数（传进来的楼栋数字需为中文）
     * @param stringBuild
     * @return
     */
    public Integer buildTotalPeopleCount(String[] stringBuild) {

        // Adds up headcount over all rows whose build is among the given names, the same sum that
        // peoples computes; with no matching rows the result is 0.
        Integer total = 0;

        LambdaQueryWrapper<BuildTotalPeople> wrapper = new LambdaQueryWrapper<>();
        wrapper.in(BuildTotalPeople::getBuild, stringBuild);
        List<BuildTotalPeople> list = buildTotalPeopleService.list(wrapper);

        for(BuildTotalPeople buildTotalPeople : list) {
            Integer headcount = buildTotalPeople.getHeadcount();
            total = total + headcount;
        }

        return total;
    }


    /**
     * 随机生成一个数值
     * @param peopleCount
     * @return
     */
    public Integer returned(Integer peopleCount) {

        // The result is min(800, count) plus a random value below max(count - 800, 1). A count of
        // 1200 gives 800 + [0, 400), so 800 to 1199, while a count of 500 gives exactly 500.
        int extra = new Random().nextInt(Math.max(peopleCount - 800, 1));

        return Math.min(800, peopleCount) + extra;
    }


}
