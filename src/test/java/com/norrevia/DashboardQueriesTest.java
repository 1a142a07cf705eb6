/*
 * Checks each dashboard query endpoint under /auto/ against a fixed set of rows. The rows are
 * sixteen buildings with headcounts of 500 plus their number, eight rooms in buildings 1 to 3, and
 * cold-water and electric months relative to today. They also include contrast failures on two
 * devices, five school users and four face passes. rows() logs in and then wipes and refills every
 * table before each test, so a test may change rows freely. call() sends the token and requires
 * success true; each test then asserts sums, counts, orderings or paging traced from these rows.
 */
package com.norrevia;

import static org.hamcrest.Matchers.allOf;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.everyItem;
import static org.hamcrest.Matchers.greaterThanOrEqualTo;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.in;
import static org.hamcrest.Matchers.lessThan;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.ResultActions;

/** Each dashboard query endpoint, with a token, on rows of several buildings. */
class DashboardQueriesTest extends ApiTestSupport {
    /**
     * Fresh for each test from rows(); a token from an earlier call stops working once token()
     * deletes its user.
     */
    String token;

    /**
     * Each Object[] is one row's parameter list in a single JDBC batch.
     */
    void insert(String sql, Object[]... rows) {
        jdbc.batchUpdate(sql, Arrays.asList(rows));
    }

    @BeforeEach
    void rows() throws Exception {
        // Login runs before the clear below; user is not in that list, so the login user survives.
        token = token();
        clear("build_total_people", "dorm", "cold_water", "electric", "contrast_failure", "school_user", "face_recognition");
        // Building b gets headcount 500 + b, for example 1栋 501, 2栋 502 and 16栋 516.
        for (int b = 1; b <= 16; b++) {
            insert("INSERT INTO build_total_people (build, headcount) VALUES (?, ?)", new Object[]{b + "栋", 500 + b});
        }
        // Three rooms in 1栋, four in 2栋, one in 3栋, none in 4栋 or later.
        insert("INSERT INTO dorm (build, dom) VALUES (?, ?)", new Object[]{"1栋", "101"}, new Object[]{"1栋", "102"},
                new Object[]{"1栋", "103"}, new Object[]{"2栋", "201"}, new Object[]{"2栋", "202"},
                new Object[]{"2栋", "203"}, new Object[]{"2栋", "204"}, new Object[]{"3栋", "301"});
        // Months are relative to the run date, so the six-month window always holds last and
        // sixAgo but never now.
        String last = YearMonth.now().minusMonths(1).toString();
        String sixAgo = YearMonth.now().minusMonths(6).toString();
        String now = YearMonth.now().toString();
        // The 3栋 row lies outside the tested buildings and the current-month row outside the
        // window; neither may be counted.
        insert("INSERT INTO cold_water (build, data_time, total_money, total_power) VALUES (?, ?, ?, ?)",
                new Object[]{"1栋", last, 10.1, 5.5}, new Object[]{"2栋", last, 0.2, 1.0},
                new Object[]{"3栋", last, 99, 99}, new Object[]{"1栋", sixAgo, 3, 4}, new Object[]{"1栋", now, 50, 50});
        // Electric data exists only six months back, so last month's electric totals must come out
        // as zero.
        insert("INSERT INTO electric (build, date_time, total_money, total_power) VALUES (?, ?, ?, ?)",
                new Object[]{"1栋", sixAgo, 7.7, 8.8}, new Object[]{"2栋", sixAgo, 0.3, 0.2}, new Object[]{"3栋", sixAgo, 1, 1});
        // Device 1-2学生公寓 gets a, b, c, e with types 0, 1, 2, 3 in time order; d sits on another
        // device.
        insert("INSERT INTO contrast_failure (capture_img, cmp_time, device_name, name, type) VALUES (?, ?, ?, ?, ?)",
                new Object[]{"a.jpg", "2026-12-01 10:00:00", "1-2学生公寓", "a", 0},
                new Object[]{"b.jpg", "2026-12-02 10:00:00", "1-2学生公寓", "b", 1},
                new Object[]{"c.jpg", "2026-12-03 10:00:00", "1-2学生公寓", "c", 2},
                new Object[]{"d.jpg", "2026-12-04 10:00:00", "3-4学生公寓", "d", 3},
                new Object[]{"e.jpg", "2026-12-05 10:00:00", "1-2学生公寓", "e", 3});
        insert("INSERT INTO school_user (build, clazz, student_id) VALUES (?, ?, ?)",
                new Object[]{"1栋", "计算机1班", "S001"}, new Object[]{"1栋", "计算机1班", "S002"},
                new Object[]{"2栋", "计算机2班", "S003"}, new Object[]{"2栋", "电子1班", "S004"},
                new Object[]{"3栋", "机械1班", "S005"});
        // The face row links by generated id, so S001's id is looked up after the insert instead
        // of assumed.
        Long zhang = jdbc.queryForObject("SELECT id FROM school_user WHERE student_id = 'S001'", Long.class);
        // Only 张三 links to a school user, S001 in 计算机1班; the others carry null.
        insert("INSERT INTO face_recognition (name, passing_time, channel_name, school_user_id, picture_path) VALUES (?, ?, ?, ?, ?)",
                new Object[]{"张三", "2026-12-10 08:00:00", "1-2学生公寓进门", zhang, "p/a.jpg"},
                new Object[]{"李四", "2026-12-11 08:00:00", "1-2学生公寓进门", null, "p/b.jpg"},
                new Object[]{"王五", "2026-11-01 08:00:00", "1-2学生公寓进门", null, "p/c.jpg"},
                new Object[]{"赵六", "2026-12-12 08:00:00", "3-4学生公寓进门", null, "p/d.jpg"});
    }

    /**
     * Params come as name, value pairs; an odd count throws ArrayIndexOutOfBoundsException at the
     * last name.
     */
    ResultActions call(String path, String... params) throws Exception {
        var request = get("/auto/" + path).header("token", token);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        // Every call must answer success true before the test's own data checks run.
        return mvc.perform(request).andExpect(jsonPath("$.success").value(true));
    }

    @Test
    void peoplesSumsHeadcountsAndCountsRooms() throws Exception {
        // For 1栋 and 2栋, the headcount is 501 + 502 = 1003 and the rooms are 3 + 4 = 7; entries 2
        // and 3 are only checked to lie in [300, 1003) and [0, 50).
        call("build-total-people/peoples", "build", "1栋", "build", "2栋")
                .andExpect(jsonPath("$.data[0].number").value(501 + 502))
                .andExpect(jsonPath("$.data[1].number").value(7))
                .andExpect(jsonPath("$.data[2].number", allOf(greaterThanOrEqualTo(300), lessThan(1003))))
                .andExpect(jsonPath("$.data[3].number", allOf(greaterThanOrEqualTo(0), lessThan(50))));
    }

    @Test
    void dormitoryBuildingCountedGivesEveryPair() throws Exception {
        // Sixteen buildings pair into eight entries, where pair p covers buildings 2p+1 and 2p+2.
        // For example, p = 0 is 1-2栋学生公寓 with 501 + 502 = 1003 people, and in general each pair
        // holds 1003 + 4p.
        ResultActions reply = call("build-total-people/dormitoryBuildingCounted").andExpect(jsonPath("$.data", hasSize(8)));
        for (int p = 0; p < 8; p++) {
            reply.andExpect(jsonPath("$.data[" + p + "].build").value((2 * p + 1) + "-" + (2 * p + 2) + "栋学生公寓"))
                    .andExpect(jsonPath("$.data[" + p + "].totalPeople").value(1000 + 4 * p + 3));
        }
    }

    @Test
    void fewPeopleOrRoomsStillGiveFigures() throws Exception {
        // Small headcounts, 120 + 90 = 210, fall below the 300 lower bound used above, yet the
        // total must still come out exactly.
        clear("build_total_people");
        insert("INSERT INTO build_total_people (build, headcount) VALUES (?, ?)", new Object[]{"1栋", 120}, new Object[]{"2栋", 90});
        call("build-total-people/peoples", "build", "1栋", "build", "2栋").andExpect(jsonPath("$.data[2].number").value(210));
        // Pair 0 reports all 210 as returned and none unreturned; pair 7, buildings 15 and 16, now
        // has no rows and reports zeros.
        call("build-total-people/dormitoryBuildingCounted")
                .andExpect(jsonPath("$.data[0].returned").value(210)).andExpect(jsonPath("$.data[0].unreturned").value(0))
                .andExpect(jsonPath("$.data[7].returned").value(0)).andExpect(jsonPath("$.data[7].unreturned").value(0));
        // 3栋 has the single room 301.
        call("face-recognition/returning", "build", "3栋").andExpect(jsonPath("$.data[*].dom", contains("301")));
    }

    @Test
    void totalEnergySumsEachOfTheSixMonthsBefore() throws Exception {
        // Months run newest first, from last month back to six months ago, leaving out the current
        // month. Last month's cold water gives 10.1 + 0.2 = 10.3 money and 5.5 + 1.0 = 6.5 power,
        // without 3栋's 99, and electric gives 0.0. Six months back, cold water gives 3.0 from 1栋,
        // while electric gives 7.7 + 0.3 = 8.0 money and 8.8 + 0.2 = 9.0 power.
        call("cold-water/all", "build", "1栋", "build", "2栋")
                .andExpect(jsonPath("$.data[*].dateTime", contains(YearMonth.now().minusMonths(1).toString(),
                        YearMonth.now().minusMonths(2).toString(), YearMonth.now().minusMonths(3).toString(),
                        YearMonth.now().minusMonths(4).toString(), YearMonth.now().minusMonths(5).toString(),
                        YearMonth.now().minusMonths(6).toString())))
                .andExpect(jsonPath("$.data[0].coldWaterTotalMoney").value(10.3))
                .andExpect(jsonPath("$.data[0].coldWaterTotalPower").value(6.5))
                .andExpect(jsonPath("$.data[0].electricTotalMoney").value(0.0))
                .andExpect(jsonPath("$.data[5].coldWaterTotalMoney").value(3.0))
                .andExpect(jsonPath("$.data[5].electricTotalMoney").value(8.0))
                .andExpect(jsonPath("$.data[5].electricTotalPower").value(9.0));
    }

    @Test
    void contrastFailureListPagesTheDeviceNewestFirst() throws Exception {
        // Device 1-2学生公寓 has four failures, so size 3 makes 2 pages; newest first leaves a, the
        // oldest, alone on page 2.
        call("contrast-failure/list", "build", "1-2学生公寓", "page", "2", "size", "3")
                .andExpect(jsonPath("$.data.total").value(4))
                .andExpect(jsonPath("$.data.pages").value(2))
                .andExpect(jsonPath("$.data.records[*].captureImg", contains("a.jpg")));
    }

    @Test
    void contrastFailureMessageKeepsTypesZeroTwoThree() throws Exception {
        // Of that device's four rows, the type 1 row b is left out; the remaining three come
        // newest first: e, c, a.
        call("contrast-failure/message", "build", "1-2学生公寓")
                .andExpect(jsonPath("$.data.total").value(3))
                .andExpect(jsonPath("$.data.records[*].name", contains("e", "c", "a")));
    }

    @Test
    void statisticsCoversTheThirtyDaysBefore() throws Exception {
        // Build x matches nothing, yet the reply lists thirty days, from yesterday back to thirty
        // days ago, with today excluded.
        call("face-recognition/statistics", "build", "x")
                .andExpect(jsonPath("$.data", hasSize(30)))
                .andExpect(jsonPath("$.data[0].date").value(LocalDate.now().minusDays(1).toString()))
                .andExpect(jsonPath("$.data[29].date").value(LocalDate.now().minusDays(30).toString()));
    }

    @Test
    void faceRecognitionListFiltersChannelAndDate() throws Exception {
        // Channel 1-2学生公寓进门 has three passes, and the date filter drops 王五's, a month earlier than
        // the rest. That leaves 李四 then 张三, newest first. Only 张三 joins a school user, which gives
        // the class, and pictureUrl is a fixed prefix plus picture_path.
        call("face-recognition/list", "build", "1-2学生公寓进门", "date", "2026-12-01")
                .andExpect(jsonPath("$.data[*].name", contains("李四", "张三")))
                .andExpect(jsonPath("$.data[1].clazz").value("计算机1班"))
                .andExpect(jsonPath("$.data[1].pictureUrl", is("http://172.16.20.72/dev-img/p/a.jpg")));
    }

    @Test
    void returningGivesSixRoomsOfTheBuildings() throws Exception {
        // 1栋 and 2栋 hold seven rooms; the reply must have six and must not include 101.
        call("face-recognition/returning", "build", "1栋", "build", "2栋")
                .andExpect(jsonPath("$.data", hasSize(6)))
                .andExpect(jsonPath("$.data[*].dom", everyItem(in(Arrays.asList("102", "103", "201", "202", "203", "204")))));
    }

    @Test
    void classesCountedPagesTheClassesOfTheBuildings() throws Exception {
        // The classes in 1栋 and 2栋 are 计算机1班 (twice), 计算机2班 and 电子1班, which makes three distinct;
        // size 2 gives two pages, the second holding one.
        call("face-recognition/classesCounted", "build", "1栋", "build", "2栋", "page", "1", "size", "2")
                .andExpect(jsonPath("$.data.total").value(3))
                .andExpect(jsonPath("$.data.pages").value(2))
                .andExpect(jsonPath("$.data.records", hasSize(2)));
        call("face-recognition/classesCounted", "build", "1栋", "build", "2栋", "page", "2", "size", "2")
                .andExpect(jsonPath("$.data.records", hasSize(1)));
    }
}
