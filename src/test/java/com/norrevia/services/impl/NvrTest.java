/*
 * Exercises the NVR client code against a separate process started from stubs/NvrStandIn.java. The
 * tests cover subscribing and keeping the subscription id, refusal on a wrong password, signed
 * create, renew and cancel calls, and BaseClass.main printing the login reply. The last test posts
 * a recorded person-info event to the notification endpoint. It then checks that each face is
 * stored once, linked to its school user, with its picture written to disk. Each NVR test starts
 * and stops its own process, so the tests share no server state.
 */
package com.norrevia.services.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.norrevia.ApiTestSupport;
import com.norrevia.yushi.BaseClass;
import com.norrevia.yushi.SubscriptionConfig;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.AopTestUtils;

/** The NVR jobs: subscription and signed requests against the stand-in, and the face events it pushes. */
class NvrTest extends ApiTestSupport {
    /**
     * Creation posts to this path; renew and cancel use it with /ID appended.
     */
    static final String SUBSCRIPTION = "/LAPI/V1.0/System/Event/Subscription";

    /**
     * The injected bean may be a Spring proxy; tests unwrap it before reading its fields.
     */
    @Autowired
    FaceRecognitionServiceImpl faceRecognitionService;

    /** Runs body with the stand-in up on the port the tests point the service at (pom.xml), with this password. */
    static void withStandIn(String password, Executable body) throws Throwable {
        // Runs the single-file source launcher on the stub with the port from the nvr.port system
        // property, user admin and the given password; its stderr goes to the test output.
        Process nvr = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/NvrStandIn.java", System.getProperty("nvr.port"), "admin", password)
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        try {
            // Blocks until the process writes its first line, or its output ends, so body never
            // starts before that.
            new BufferedReader(new InputStreamReader(nvr.getInputStream())).readLine();
            body.execute();
        } finally {
            // destroy followed by waitFor makes sure the process has exited and freed its port
            // before the next test starts another.
            nvr.destroy();
            nvr.waitFor();
        }
    }

    @Test
    void subscriptionKeepsTheIdAndAWrongPasswordIsRefused() throws Throwable {
        // AopTestUtils returns the object behind any proxy, so id is read where getSubscription
        // sets it.
        FaceRecognitionServiceImpl target = AopTestUtils.getTargetObject(faceRecognitionService);
        withStandIn("<NVR_PASSWORD>", () -> {
            target.getSubscription();
            // A successful subscription leaves a numeric id.
            assertTrue(target.id.matches("\\d+"), target.id);
        });
        withStandIn("another", () -> {
            target.getSubscription();
            // With a wrong password the same call must leave id null; the earlier numeric id must
            // not survive.
            assertNull(target.id);
        });
    }

    @Test
    void signedRequestsRenewAndCancelTheSubscription() throws Throwable {
        withStandIn("<NVR_PASSWORD>", () -> {
            // commonRecord posts a 60-second subscription, and the reply's Response.Data.ID names
            // it.
            Map<String, Object> created = SubscriptionConfig.commonRecord(new HashMap<>(), "POST", "{\"Duration\":60}", SUBSCRIPTION);
            Map<?, ?> response = (Map<?, ?>) created.get("Response");
            assertEquals("Succeed", response.get("ResponseString"));
            String id = String.valueOf(((Map<?, ?>) response.get("Data")).get("ID"));
            String path = SUBSCRIPTION + "/" + id;
            // Renewing through alarmSubscription must return a map carrying the same ID.
            Map<String, Object> renewed = SubscriptionConfig.alarmSubscription(new HashMap<>(), "PUT", "{\"Duration\":120}", path);
            assertEquals(id, renewed.get("ID"));
            // Cancels the subscription; its reply is not checked, only its effect below.
            SubscriptionConfig.alarmSubscription(new HashMap<>(), "DELETE", "{}", path);
            Map<String, Object> unknown = new HashMap<>();
            // Renewing the cancelled id must return the very map passed in, still empty.
            assertTrue(SubscriptionConfig.alarmSubscription(unknown, "PUT", "{\"Duration\":120}", path) == unknown);
            assertTrue(unknown.isEmpty());
        });
    }

    @Test
    void loginMainPrintsTheReply() throws Throwable {
        // Keeps the real stdout so it can be restored even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        withStandIn("<NVR_PASSWORD>", () -> {
            try {
                // Autoflush makes every print land in the buffer, and UTF-8 matches how the buffer
                // is read below.
                System.setOut(new PrintStream(printed, true, "UTF-8"));
                BaseClass.main(new String[0]);
            } finally {
                System.setOut(out);
            }
        });
        // Checked after the process has stopped; on failure the message shows everything printed.
        assertTrue(printed.toString("UTF-8").contains("\"ResponseString\":\"Succeed\""), printed.toString("UTF-8"));
    }

    @Test
    void personInfoEventSavesEachFaceOnceWithItsPicture() throws Exception {
        // Two school users, one known only by student id and one only by id card, to match the two
        // faces in the recorded event.
        clear("face_recognition", "school_user");
        jdbc.update("INSERT INTO school_user (student_id) VALUES ('S001')");
        jdbc.update("INSERT INTO school_user (id_card) VALUES ('110101200001010013')");
        Path images = Paths.get("/home/nginx/html/image");
        // Snapshot of the existing pictures, so only files this test adds are counted and later
        // deleted.
        Set<Path> before = pictures(images);
        byte[] event = Files.readAllBytes(Paths.get("stubs/person-info-event.json"));
        try {
            // The event is posted without a token; its path lies outside /auto/, so the JWT
            // interceptor does not see it.
            mvc.perform(post("/LAPI/V1.0/System/Event/Notification/PersonInfo").content(event)).andExpect(status().isOk());
            // Two faces should give two rows and two new picture files.
            assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM face_recognition", Integer.class));
            assertEquals(before.size() + 2, pictures(images).size());
            // the same event again, and under another name: nothing new
            for (String name : new String[]{"PersonInfo", "Other"}) {
                mvc.perform(post("/LAPI/V1.0/System/Event/Notification/" + name).content(event)).andExpect(status().isOk());
            }
            // The left join exposes each row's linked student id or id card; ordering by
            // passing_time puts the 1-2 channel face first.
            List<Map<String, Object>> rows = jdbc.queryForList("SELECT f.*, s.student_id, s.id_card FROM face_recognition f"
                    + " LEFT JOIN school_user s ON s.id = f.school_user_id ORDER BY f.passing_time");
            assertEquals(2, rows.size());
            assertEquals("张三", rows.get(0).get("name"));
            assertEquals("1-2学生公寓进门", rows.get(0).get("channel_name"));
            assertEquals("S001", rows.get(0).get("student_id"));
            assertEquals("3-4学生公寓进门", rows.get(1).get("channel_name"));
            assertEquals("110101200001010013", rows.get(1).get("id_card"));
            for (Map<String, Object> row : rows) {
                byte[] picture = Files.readAllBytes(images.resolve((String) row.get("picture_path")));
                // Each saved file must start with FF D8, the JPEG start-of-image marker.
                assertEquals((byte) 0xFF, picture[0]);
                assertEquals((byte) 0xD8, picture[1]);
                // Insert auto-fill must have set create_time, and create_user to 1.
                assertNotNull(row.get("create_time"));
                assertEquals(1L, ((Number) row.get("create_user")).longValue());
            }
        } finally {
            // Deletes only pictures missing from the snapshot, and runs even when assertions fail.
            for (Path p : pictures(images)) {
                if (!before.contains(p)) {
                    Files.delete(p);
                }
            }
        }
    }

    /**
     * A missing directory counts as no pictures, because Files.walk would throw on it.
     */
    static Set<Path> pictures(Path images) throws Exception {
        if (!Files.isDirectory(images)) {
            return Set.of();
        }
        // The walk is recursive, so dated subfolders are included; try-with-resources closes the
        // directory stream.
        try (Stream<Path> files = Files.walk(images)) {
            return files.filter(Files::isRegularFile).collect(Collectors.toSet());
        }
    }
}
