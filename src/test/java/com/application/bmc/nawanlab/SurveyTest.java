/*
 * Exercises the survey screens: sending a filled survey online, saving one for later that waits
 * for a location fix, refusing incomplete forms, sending saved surveys one at a time from their
 * list, and the menus of both survey screens. setUp logs in as a rep and opens the day view. Each
 * test then fills the form spinners and the multi-select question dialog through helpers and
 * checks toasts, the UploadSurveyData request bodies and the surveys kept in the Database. fill,
 * pickQuestions and answer accept either an Activity or a View, so they work on a whole screen or
 * on a view. saved and addForm write rows straight into the database to set up a case.
 */
package com.application.bmc.nawanlab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import com.application.bmc.nawanlab.Activities.Attendance.AttendanceActivity;
import com.application.bmc.nawanlab.Activities.Database;
import com.application.bmc.nawanlab.Activities.DayView.DayViewActivity;
import com.application.bmc.nawanlab.Activities.DocLoctionReset.DocLocationResetActivity;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.ExePlannedActivity;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.SurveyDataSendingJson;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.SurveyForm;
import com.application.bmc.nawanlab.Activities.ExePlannedCalls.Models.SurveyQuestion;
import com.application.bmc.nawanlab.Activities.Login;
import com.application.bmc.nawanlab.Activities.NewDoctors.SavedNewDoctors;
import com.application.bmc.nawanlab.Activities.SampleDetails;
import com.application.bmc.nawanlab.Activities.SurveyForm.SavedSurvey.SavedSurveyActivity;
import com.application.bmc.nawanlab.Activities.SurveyForm.SurveyActivity;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class SurveyTest {
    /**
     * A new Device for each test, since JUnit 4 makes one test instance per method.
     */
    Device device = new Device();
    /**
     * The rep's day view opened in setUp; tests that open the survey from its sheet use it.
     */
    Activity dayView;

    @Before
    public void setUp() {
        dayView = device.repDayView();
    }

    @After
    public void tearDown() {
        device.stop();
    }

    @Test
    public void surveySentWithConnectionIsKeptOnDataSaved() throws Exception {
        // The later check reads the hour of SurveyDateTime; with the clock in the afternoon it
        // must be 13 or more.
        device.afternoon();
        // The extra form makes "Prescription Habits" the second entry, so fill must pick the form
        // by name, not by position.
        addForm("9", "Antibiotic Usage", "91", "Which antibiotic first?"); // sorts before "Prescription Habits"
        Activity survey = Robolectric.buildActivity(SurveyActivity.class).setup().get();
        located();
        // Doctor at position 1 and answer position 1 for both questions, the first real answer
        // after the "Select Answer" entry, which gives AnswerIds 111 and 121.
        String doctor = fill(survey, "Prescription Habits", 1, 1, 1);
        survey.findViewById(R.id.button).performClick();
        // Any non-null value presses the positive button, which sends the survey at once.
        execute("Yes");
        device.until(() -> "Survey Saved Successfully".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The upload body is a JSON array of surveys; the first element is this one.
        JSONObject sent = new JSONArray(device.server.received("UploadSurveyData").get(0)).getJSONObject(0);
        assertEquals("1", sent.getString("formid"));
        assertEquals(doctor, sent.getString("CustName"));
        assertTrue(Device.hour(sent.getString("SurveyDateTime")) >= 13);
        // Questions go as a JSON string in which each answer has Other set to the text "NULL".
        assertEquals("[{\"QuestionId\":\"11\",\"AnswerId\":\"111\",\"Other\":\"NULL\"},{\"QuestionId\":\"12\",\"AnswerId\":\"121\",\"Other\":\"NULL\"}]",
                sent.getString("QuestionObject"));
        // A sent survey is still kept on the device, marked Executed under the chosen doctor.
        List<SurveyDataSendingJson> kept = surveys(false);
        assertEquals(1, kept.size());
        assertEquals("Executed " + doctor, kept.get(0).getIsSend() + " " + kept.get(0).getCustName());
    }

    @Test
    public void saveForLaterWaitsForAFixAndKeepsItUnsent() {
        // Opened from the day view's sheet, so saving can return to the day view.
        Activity survey = device.sheet(dayView, R.id.surveyForm);
        located();
        fill(survey, "Prescription Habits", 2, 2, 2);
        survey.findViewById(R.id.button).performClick();
        // The negative button saves the survey for later, which first waits for a location fix.
        execute(null).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        device.run(300);
        ShadowDialog.getLatestDialog().onBackPressed(); // no fix comes: the wait is cancelled, nothing is saved
        device.gps(31.52, 74.35);
        device.run(300);
        // The cancelled wait saved nothing, and a fix arriving afterwards saves nothing either.
        assertTrue(surveys(false).isEmpty());
        survey.findViewById(R.id.button).performClick();
        AlertDialog confirm = execute(null);
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        device.run(500);
        // The second attempt keeps waiting and stores nothing until a new fix arrives.
        assertTrue(surveys(false).isEmpty()); // still waiting for a GPS fix
        device.gps(31.52, 74.35);
        device.until(() -> "The Calls is Saved in your Local Database".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(device.awaitNext(2000) instanceof DayViewActivity);
        // Saved for later, the survey is stored as UnExecuted and nothing is uploaded.
        assertEquals("UnExecuted", surveys(false).get(0).getIsSend());
        assertTrue(device.server.received("UploadSurveyData").isEmpty());
    }

    @Test
    public void missingFormDoctorQuestionsOrAnswersAreRefused() {
        // Checks run in a fixed order: form, then doctor, then questions, then answers; each
        // refusal names the first missing part.
        Activity survey = Robolectric.buildActivity(SurveyActivity.class).setup().get();
        View send = survey.findViewById(R.id.button);
        send.performClick();
        assertEquals("Provide Survey Type", ShadowToast.getTextOfLatestToast());
        select(survey.findViewById(R.id.sector), "Prescription Habits");
        send.performClick();
        assertEquals("Provide Doctor", ShadowToast.getTextOfLatestToast());
        ((Spinner) survey.findViewById(R.id.doc)).setSelection(1);
        device.run(200);
        send.performClick();
        assertEquals("Provide Questions", ShadowToast.getTextOfLatestToast());
        pickQuestions(survey);
        answer(survey, 1); // the second question stays on "Select Answer"
        send.performClick();
        assertEquals("Provide Answers", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedSurveysAreSentOneByOne() {
        // Two identical rows for the same doctor and form.
        saved("Dr A");
        saved("Dr A"); // the same doctor and form again: the server refuses it
        Activity list = Robolectric.buildActivity(SavedSurveyActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.list);
        // A row shows doctor, form name, send state and today's date in MM/dd/yyyy.
        assertEquals("[Dr A, Prescription Habits, Is Send: UnExecuted, " + today() + "]", Device.texts(rows.getChildAt(0)).toString());
        // Sending the first row marks it Executed once the list refreshes.
        send(rows, 0);
        device.until(() -> "Survey Saved Successfully".equals(ShadowToast.getTextOfLatestToast()), 10000);
        device.run(200);
        assertTrue(Device.texts(rows.getChildAt(0)).contains("Is Send: Executed"));
        // The server refuses the second row as a repeat for that doctor today; the row stays
        // UnExecuted although its request was sent, giving two uploads.
        send(rows, 1);
        device.until(() -> "Call with Selected Doctor Has been done for today".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("UnExecuted", surveys(false).get(1).getIsSend());
        assertEquals(2, device.server.received("UploadSurveyData").size());
        // Tapping a row already sent shows a toast instead of the send dialog.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertEquals("Call Already Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachScreenIsDeclaredAndItsMenuOpensTheOtherAndItsTargets() throws Exception {
        // Each menu title paired with the screen it must start.
        Object[][] targets = {{"Day View", DayViewActivity.class}, {"Unplanned Call", ExePlannedActivity.class},
                {"Attendance", AttendanceActivity.class}, {"New Doctor", SavedNewDoctors.class},
                {"Location Reset", DocLocationResetActivity.class}, {"Sample Details", SampleDetails.class}};
        for (Class<? extends Activity> screen : new Class[]{SurveyActivity.class, SavedSurveyActivity.class}) {
            // getActivityInfo throws NameNotFoundException when the screen is not declared in the
            // manifest, which fails the test.
            device.app.getPackageManager().getActivityInfo(new ComponentName(device.app, screen), 0);
            Activity a = Robolectric.buildActivity(screen).setup().get();
            for (Object[] t : targets) {
                device.tap(a, m -> m.getTitle().toString().equals(t[0]));
                assertStarted((Class<?>) t[1]);
            }
            device.tap(a, m -> m.getTitle().toString().equals("Survey Form"));
            assertStarted(SurveyActivity.class);
            device.tap(a, m -> m.getTitle().toString().equals("Saved Data"));
            ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            choices.performItemClick(null, 3, 3); // " Saved Survey"
            assertStarted(SavedSurveyActivity.class);
            device.tap(a, m -> m.getTitle().toString().equals("Logout"));
            assertStarted(Login.class);
            // Logout from either screen empties the session preferences.
            assertTrue(device.prefs().getAll().isEmpty());
            // Logs in again so the next screen in the loop starts with a session.
            device.loggedInAsRep();
        }
    }

    // ---- helpers ----

    void assertStarted(Class<?> expected) {
        // Takes the next started activity off the queue; a missing one compares as null, so the
        // assertion names the expected class.
        Intent i = shadowOf(device.app).getNextStartedActivity();
        assertEquals(expected.getName(), i == null ? null : i.getComponent().getClassName());
    }

    /** Lets the fused location provider have a fix, with both location providers on. */
    void located() {
        // Turns the network provider on as well as GPS before the fix is given.
        shadowOf((LocationManager) device.app.getSystemService(android.content.Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        device.gps(31.5, 74.3);
        device.run(300);
    }

    /**
     * Checks the dialog is the "Execute Survey" confirmation and presses its positive button only
     * when asked; the dialog is returned so a caller can press another button.
     */
    AlertDialog execute(String button) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Execute Survey", shadowOf(d).getTitle().toString());
        if (button != null) d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return d;
    }

    void send(ListView rows, int position) {
        // Taps a saved row and confirms sending in the dialog that follows.
        rows.performItemClick(rows.getChildAt(position), position, position);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Picks the form, the doctor at doctorPos and, for each question, the answer at that position; returns the doctor. */
    String fill(Object screen, String form, int doctorPos, int... answers) {
        // An Activity is searched through its decor view; any other argument must already be a
        // View.
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
        select(root.findViewById(R.id.sector), form);
        Spinner doc = root.findViewById(R.id.doc);
        doc.setSelection(doctorPos);
        device.run(200);
        List<String> questions = pickQuestions(root);
        // Both questions of "Prescription Habits" are listed in this order and all of them are
        // ticked.
        assertEquals("[How often do you prescribe Cardiol?, Are the samples useful?]", questions.toString());
        answer(root, answers);
        // Returns the doctor's spinner text, which the upload sends as CustName.
        return doc.getSelectedItem().toString();
    }

    List<String> pickQuestions(Object screen) {
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
        root.findViewById(R.id.question_multi).performClick();
        device.run(200);
        android.support.v7.app.AlertDialog d = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = d.findViewById(R.id.list_multiselect);
        List<String> questions = new ArrayList<>();
        // Reading each row through its view holder needs the rows laid out; every question's
        // checkbox is ticked.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            View row = list.findViewHolderForAdapterPosition(p).itemView;
            questions.add(Device.texts(row).get(0));
            row.findViewById(R.id.checkBox).performClick();
        }
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        device.run(200);
        return questions;
    }

    void answer(Object screen, int... answers) {
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
        List<Spinner> spinners = new ArrayList<>();
        collect(root.findViewById(R.id.parentLinear), spinners);
        // Spinners are taken in view order, one per picked question; more answers than spinners
        // throws IndexOutOfBoundsException.
        for (int i = 0; i < answers.length; i++) spinners.get(i).setSelection(answers[i]);
        device.run(200);
    }

    static void collect(View v, List<Spinner> out) {
        // Spinner is tested first because it is itself a ViewGroup, so its inner views are never
        // searched.
        if (v instanceof Spinner) out.add((Spinner) v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    void select(Spinner s, String item) {
        // No break: if several items match, the last one is selected; if none does, the selection
        // stays as it was.
        for (int p = 0; p < s.getCount(); p++) if (s.getItemAtPosition(p).toString().equals(item)) s.setSelection(p);
        device.run(200);
    }

    /** Surveys on the device: those sent with a call (true) or on their own (false). */
    List<SurveyDataSendingJson> surveys(boolean withCall) {
        // device.db runs the chosen query on the app database.
        return device.db(d -> withCall ? d.getSurveyCalExe() : d.getSurvey());
    }

    /** A survey saved for later, as SurveyActivity stores it. */
    void saved(String doctor) {
        // Fields match a survey saved for doctor 1001 on form 1, answering question 11 with 111,
        // not yet sent.
        SurveyDataSendingJson s = new SurveyDataSendingJson();
        s.setFormid("1");
        s.setEmpId("101");
        s.setCustId("1001");
        s.setCustName(doctor);
        s.setSurveyName("Prescription Habits");
        s.setDescription("0");
        s.setSurveyDateTime(today() + " 10:15:00");
        s.setQuestions("[{\"QuestionId\":\"11\",\"AnswerId\":\"111\",\"Other\":\"NULL\"}]");
        s.setIsSend("UnExecuted");
        s.setIsSurvey("No");
        Database db = new Database(device.app);
        db.open();
        db.insertSurvey(s);
        db.close();
    }

    static String today() {
        // The same MM/dd/yyyy format the saved-survey rows display.
        return LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
    }

    /** Another form in its date window, as the sync stores it. */
    void addForm(String id, String name, String questionId, String question) {
        // Form dates use a two-digit year; a window from two days ago to two days ahead always
        // includes today.
        DateTimeFormatter f = DateTimeFormatter.ofPattern("MM/dd/yy");
        SurveyForm form = new SurveyForm();
        form.setId(id);
        form.setFormName(name);
        form.setNoOfQuestions("1");
        form.setStartDate(LocalDate.now().minusDays(2).format(f));
        form.setEndDate(LocalDate.now().plusDays(2).format(f));
        SurveyQuestion q = new SurveyQuestion();
        q.setMFormId(id);
        q.setQuestionId(questionId);
        q.setQuestion(question);
        // The single answer's id is the question id followed by "1", e.g. question "91" gives
        // answer "911".
        q.setAnswer("[{\"AnswerId\":\"" + questionId + "1\",\"Answer\":\"Any\",\"Type\":\"R\"}]");
        Database db = new Database(device.app);
        db.open();
        db.insertSurveyForm(form);
        db.insertSurveyQuestion(q);
        db.close();
    }
}
