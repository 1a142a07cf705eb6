/*
 * Answers queries about face-passage activity per building. It lists stored passage records
 * together with each person's class, samples up to six dorm rows, and pages through distinct
 * classes. The counts in personnelAccess and classesCounted come from Random rather than from the
 * database, so every call returns different numbers. The list endpoint runs one extra user lookup
 * per record, and classesCounted builds a DTO page by copying the paging fields of the user page.
 * The injected services are the only state the methods share.
 */
package com.norrevia.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.norrevia.api.FaceRecognitionApi;
import com.norrevia.model.pojo.Dorm;
import com.norrevia.model.pojo.FaceRecognition;
import com.norrevia.model.pojo.SchoolUser;
import com.norrevia.model.utils.CommonResult;
import com.norrevia.services.BuildTotalPeopleService;
import com.norrevia.services.DormService;
import com.norrevia.services.FaceRecognitionService;
import com.norrevia.services.SchoolUserService;

import common.dto.ClassesCountedDto;
import common.dto.FaceRecognitionDto;
import common.dto.PersonnelAccessDto;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 记录表（人脸通行记录） 前端控制器
 * </p>
 *
 */
@RestController
public class FaceRecognitionController implements FaceRecognitionApi {

    @Autowired
    FaceRecognitionService faceRecognitionService;
    @Autowired
    SchoolUserService schoolUserService;
    @Autowired
    DormService dormService;
    @Autowired
    BuildTotalPeopleService buildTotalPeopleService;

    @Override
    public CommonResult personnelAccess(String build) {
        if(ObjectUtils.isEmpty(build)){
            return CommonResult.fail();
        }
        //构造返回数据
        ArrayList<PersonnelAccessDto> personnelAccessDtos = new ArrayList<>();
        //封装各个天数的随机通行数量
        LocalDateTime now = LocalDateTime.now();
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        // Builds one entry per day for the 30 days before today, newest first: i=1 is yesterday at
        // midnight and i=30 is thirty days back.
        for (int i = 1; i <= 30; i++) {
            LocalDateTime localStart = now.minusDays(i).withHour(0).withMinute(0).withSecond(0);
            LocalDateTime localEnd = localStart.plusDays(1);
            PersonnelAccessDto personnelAccessDto=new PersonnelAccessDto();
            // Only the yyyy-MM-dd date reaches the DTO, so the time of day has no effect on the
            // output.
            personnelAccessDto.setDate(localStart.format(dateTimeFormatter));
            int count = new Random().nextInt(100);
            int top=new Random().nextInt(10);
            // The count is 0–99 times 1–10, which gives 0 to 990; for example, count 37 and top 4
            // give 37*5=185.
            personnelAccessDto.setCount(count*(top+1));
            personnelAccessDtos.add(personnelAccessDto);
        }
        return CommonResult.ok(personnelAccessDtos);
    }

    @Override
    public CommonResult list(String build, String date) {
        //参数校验
        if(ObjectUtils.isEmpty(build)){
            return CommonResult.fail();
        }
        //查询通行记录
        LambdaQueryWrapper<FaceRecognition> wrapper=new LambdaQueryWrapper<>();
        // A record must match the building exactly as its channel name and have a passing time at
        // or after the given date; results are ordered newest first.
        wrapper.eq(FaceRecognition::getChannelName,build);
        wrapper.ge(FaceRecognition::getPassingTime,date);
        wrapper.orderByDesc(FaceRecognition::getPassingTime);
        List<FaceRecognition> records=faceRecognitionService.list(wrapper);
        //构造返回数据
        ArrayList<FaceRecognitionDto> faceRecognitionDtoList = new ArrayList<>();
        for(FaceRecognition record: records){
            FaceRecognitionDto faceRecognitionDto = new FaceRecognitionDto();

            //设置时间
            Date passingTime=record.getPassingTime();
            faceRecognitionDto.setDateTime(passingTime);
            //设置通行点地址
            String channelName=record.getChannelName();
            faceRecognitionDto.setAddress(channelName);
            //设置姓名
            String name=record.getName();
            faceRecognitionDto.setName(name);
            //设置班级
            Long schoolUserId=record.getSchoolUserId();
            // The class is looked up only when the record carries a user id and that user exists;
            // otherwise clazz stays unset. This costs one query per record.
            if(ObjectUtils.isNotEmpty(schoolUserId)){
                SchoolUser schoolUser=schoolUserService.getById(schoolUserId);
                if(schoolUser!=null){
                    faceRecognitionDto.setClazz(schoolUser.getClazz());
                }
            }
            //设置头像
            String picturePath = record.getPicturePath();
            // The stored relative path becomes a full image URL by prefixing a fixed server path.
            picturePath="http://172.16.20.72/dev-img/"+picturePath;
            faceRecognitionDto.setPictureUrl(picturePath);

            //封装记录
            faceRecognitionDtoList.add(faceRecognitionDto);
        }
        //返回
        return CommonResult.ok(faceRecognitionDtoList);
    }

    @Override
    public CommonResult GetReturning(String[] build) {
        if(ObjectUtils.isEmpty(build)){
            return CommonResult.fail();
        }
        LambdaQueryWrapper<Dorm> dormLambdaQueryWrapper = new LambdaQueryWrapper<>();
        // Only the dorm column is selected, for dorms in any of the given buildings.
        dormLambdaQueryWrapper.in(Dorm::getBuild,build).select(Dorm::getDom);
        List<Dorm> list=dormService.list(dormLambdaQueryWrapper);
        // start is chosen so that start+6 stays below the list size. With 10 dorms, start is 0–3
        // and the indices start+1..start+6 reach at most 9. With 6 or fewer dorms, start is -1, so
        // the indices begin at 0.
        Integer start=list.size()>6 ? new Random().nextInt(list.size()-6) : -1;
        List<Dorm> dormList = new ArrayList<>();
        // The bound check stops the loop early when there are fewer than six dorms; an empty list
        // yields an empty result.
        for (int j = 1; j <=6 && start+j<list.size(); j++) {
            Dorm dorm = list.get(start+j);
            dormList.add(dorm);
        }
        return CommonResult.ok(dormList);
    }

    @Override
    public CommonResult classesCounted(String[] build, Integer page, Integer size) {
        if(ObjectUtils.isEmpty(build)){
            return CommonResult.fail();
        }
        if(ObjectUtils.isEmpty(page)||page<=0){
            page=1;
        }
        if(ObjectUtils.isEmpty(size)||size<=0){
            size=5;
        }
        LambdaQueryWrapper<SchoolUser> schoolUserLambdaQueryWrapper = new LambdaQueryWrapper<>();
        // Grouping by class with only the class column selected makes each row on the page a
        // distinct class among users of the given buildings.
        schoolUserLambdaQueryWrapper.in(SchoolUser::getBuild,build).select(SchoolUser::getClazz).groupBy(SchoolUser::getClazz);
        Page<SchoolUser> schoolUserPage=new Page<>(page,size);
        IPage<SchoolUser> schoolUserIPage=schoolUserService.page(schoolUserPage,schoolUserLambdaQueryWrapper);
        List<SchoolUser> records=schoolUserIPage.getRecords();
        List<ClassesCountedDto> dtos = new ArrayList<>();
        for (SchoolUser record : records) {
            int firstRandom = new Random().nextInt(10);
            int secondRandom = new Random().nextInt(20);
            // Each class gets 50 plus a random 0–9 and a second random value of 0–19, so the
            // figures change on every call.
            ClassesCountedDto classesCountedDto = new ClassesCountedDto(record.getClazz(),50+firstRandom,secondRandom);
            dtos.add(classesCountedDto);
        }
        // A new page object carries the DTOs, with total, pages, size and current copied from the
        // user page so the client sees the same paging as the query produced.
        IPage<ClassesCountedDto> pageDto=new Page<>();
        pageDto.setRecords(dtos);
        pageDto.setTotal(schoolUserIPage.getTotal());
        pageDto.setPages(schoolUserIPage.getPages());
        pageDto.setSize(schoolUserIPage.getSize());
        pageDto.setCurrent(schoolUserIPage.getCurrent());

        return CommonResult.ok(pageDto);
    }


    /**
     * Prints the same 30 dates that personnelAccess generates, one per line.
     */
    public static void main(String[] args) {
        LocalDateTime now = LocalDateTime.now();
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        for (int i = 1; i <= 30; i++) {
            LocalDateTime localDateTime = now.minusDays(i).withHour(0).withMinute(0).withSecond(0);
            String format = localDateTime.format(dateTimeFormatter);
            System.out.println("format = " + format);
        }
    }
}
