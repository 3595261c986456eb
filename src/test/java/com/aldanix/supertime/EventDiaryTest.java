/*
 * Drives the event diary through Robolectric from its launcher activity. It checks the four-page
 * home screen; adding, viewing, editing, retyping and deleting events; the settings password lock;
 * and the about tab. Helpers reach into the pager adapter's private view list by reflection to
 * read each page's ListView. addEvent runs the add screen end to end, then pauses and resumes the
 * home screen so that it reloads. Before each test, the platform clock is set to real time.
 */
package com.aldanix.supertime;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.aldanix.adapter.MyPagerAdapter;
import com.aldanix.bean.ItemModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Program A, the event diary, from its launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public class EventDiaryTest {

    /** Robolectric's clock starts in 1970; the diary counts days from the platform's clock. */
    @Before
    public void setClockToNow() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    /**
     * setup() runs create, start, post-create, resume and visible, so the returned home screen is
     * fully laid out.
     */
    private static ActivityController<MainActivity> launch() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Consumes one recorded start, so the same started intent cannot be read twice.
     */
    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static String string(int id) {
        return context().getString(id);
    }

    /** The list of page n, as MainActivity hands the pages to its pager adapter. */
    @SuppressWarnings("unchecked")
    private static ListView page(MainActivity activity, int n) throws Exception {
        ViewPager pager = activity.findViewById(R.id.pager);
        // mListViews is private and has no accessor, so it is read by reflection; the cast assumes
        // the pager's adapter is a MyPagerAdapter.
        Field views = MyPagerAdapter.class.getDeclaredField("mListViews");
        views.setAccessible(true);
        // Every page view is searched for R.id.pager_list, so each page layout must contain a
        // ListView with that id.
        return ((List<View>) views.get(pager.getAdapter())).get(n).findViewById(R.id.pager_list);
    }

    private static ItemModel row(MainActivity activity, int page, int position) throws Exception {
        // Rows are read back through the list adapter's getItem, and the cast expects them to be
        // ItemModel instances.
        return (ItemModel) page(activity, page).getAdapter().getItem(position);
    }

    private static void pickDate(int daysFromToday) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Today is taken from the shadow clock that the @Before method set, so day offsets count
        // from the same now the app sees.
        day.setTimeInMillis(ShadowSystem.currentTimeMillis());
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The positive button delivers the date to the screen's listener; idling the main looper
        // then runs any work that was posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds an event through the menu on the given page, then returns to the home screen. */
    private static AddItem addEvent(ActivityController<MainActivity> main, int page, String name,
                                    int daysFromToday) {
        ((ViewPager) main.get().findViewById(R.id.pager)).setCurrentItem(page);
        // The new event lands on whichever page is current when the menu is clicked, as the add
        // test asserts, so the pager is moved first.
        shadowOf(main.get()).clickMenuItem(R.id.action_news);
        // The add screen is built from the intent that the menu click started, so it receives
        // whatever extras the home screen put there.
        AddItem add = Robolectric.buildActivity(AddItem.class, nextStarted(main.get())).setup().get();
        ((EditText) add.findViewById(R.id.shijiangming)).setText(name);
        ((ListView) add.findViewById(R.id.add_toListView)).performItemClick(null, 0, 0);
        // Row 0 of the add form, clicked just before this step, opens the date picker that this
        // step answers.
        pickDate(daysFromToday);
        shadowOf(add).clickMenuItem(R.id.add_save);
        // Pausing and resuming runs the home screen's onResume so its pages reload, as when
        // returning from the add screen.
        main.pause().resume();
        // The add activity is returned so callers can check whether it finished.
        return add;
    }

    private static SharedPreferences prefs() {
        // The diary keeps its password settings in the MyDate preferences file; tests read and
        // seed that file here.
        return context().getSharedPreferences("MyDate", Context.MODE_PRIVATE);
    }

    @Test
    public void homeShowsFourEmptyPagesInStepWithTheTabsAndADrawer() throws Exception {
        // Resolving the launcher intent inside this package confirms that the manifest lists
        // MainActivity as a launcher entry.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context().getPackageName());
        List<String> starts = new java.util.ArrayList<String>();
        for (ResolveInfo start : context().getPackageManager().queryIntentActivities(launcher, 0))
            starts.add(start.activityInfo.name);
        assertTrue(starts.contains(MainActivity.class.getName()));

        MainActivity main = launch().get();
        TabHost tabs = main.findViewById(R.id.tabhost);
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            // Every page starts with no events, and each page's parent holds a placeholder that is
            // visible while the list is empty.
            assertEquals(0, page(main, i).getAdapter().getCount());
            View empty = ((View) page(main, i).getParent()).findViewById(R.id.zhangwuText);
            assertEquals(View.VISIBLE, empty.getVisibility());
        }
        assertEquals(string(R.string.jinian), shadowOf(shadowOf(tabs).getSpecByTag("D")).getIndicatorLabel());

        // The pager and TabHost are linked both ways: moving the pager selects the matching tab,
        // and selecting a tab moves the pager.
        pager.setCurrentItem(2);
        assertEquals(2, tabs.getCurrentTab());
        tabs.setCurrentTab(3);
        assertEquals(3, pager.getCurrentItem());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The home button opens the navigation drawer; clickMenuItem returns true only when the
        // click was handled.
        assertTrue(shadowOf(main).clickMenuItem(android.R.id.home));
        // No frame is drawn here, so the test runs the drawer's settle step that drawing would run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(main.findViewById(R.id.left_linear)));
        // While the drawer is open, the action bar title switches to the Please_choose prompt.
        assertEquals(string(R.string.Please_choose), main.getActionBar().getTitle());
    }

    @Test
    public void addedEventShowsOnItsPageWithDaysAndFutureColour() throws Exception {
        ActivityController<MainActivity> main = launch();
        AddItem add = addEvent(main, 1, "Trip", 10);
        assertTrue(add.isFinishing());

        // Page 0 stays empty, so an event added on page 1 appears only on the page of its own
        // type.
        assertEquals(0, page(main.get(), 0).getAdapter().getCount());
        ItemModel trip = row(main.get(), 1, 0);
        assertEquals("Trip", trip.getShijian());
        // getTimes is the day count as text, so a date ten days ahead reads 10.
        assertEquals("10", trip.getTimes());
        // A future date gives the Also status and a blue background on the card's timebg view.
        assertEquals(string(R.string.Also), trip.getZhuantai());
        // getView with no convertView inflates a fresh card, so the test can inspect its
        // background without laying out the list.
        View card = page(main.get(), 1).getAdapter().getView(0, null, page(main.get(), 1));
        assertEquals(context().getColor(R.color.blue),
                ((ColorDrawable) card.findViewById(R.id.timebg).getBackground()).getColor());
    }

    @Test
    public void dayCountSaysHowLongAgoOrToday() throws Exception {
        ActivityController<MainActivity> main = launch();
        // Row order on the page follows the order of adding: Past is row 0 and Now is row 1.
        addEvent(main, 2, "Past", -3);
        addEvent(main, 2, "Now", 0);

        ItemModel past = row(main.get(), 2, 0);
        // A past date gives the number of days ago, the After status and bgcolor 1. Today gives
        // the _today text in place of a number, the _Is status and bgcolor 2.
        assertEquals("3", past.getTimes());
        assertEquals(string(R.string.After), past.getZhuantai());
        assertEquals(1, past.getBgcolor());
        ItemModel today = row(main.get(), 2, 1);
        assertEquals(string(R.string._today), today.getTimes());
        assertEquals(string(R.string._Is), today.getZhuantai());
        assertEquals(2, today.getBgcolor());
    }

    @Test
    public void dayBeforeAShortDayCountsAsOneDayAgoOnHomeAndEditScreens() throws Exception {
        // The default zone is saved and restored in finally, so the change does not leak into
        // later tests in the same JVM.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // Noon of the day after the next one on which clocks there go forward, a 23-hour day.
            Calendar noon = Calendar.getInstance();
            noon.set(Calendar.HOUR_OF_DAY, 12);
            int offset;
            // The loop stops on the first noon that has a DST offset when the previous noon had
            // none, which is noon of the 23-hour day itself. If today is already in DST, the loop
            // runs on to the next spring change.
            do {
                offset = noon.get(Calendar.DST_OFFSET);
                noon.add(Calendar.DAY_OF_MONTH, 1);
            } while (offset != 0 || noon.get(Calendar.DST_OFFSET) == 0);
            noon.add(Calendar.DAY_OF_MONTH, 1);
            // Moves the clock the app reads to that noon, overriding the real time set by the
            // @Before method.
            SystemClock.setCurrentTimeMillis(noon.getTimeInMillis());
            ActivityController<MainActivity> main = launch();
            addEvent(main, 0, "Party", -1);

            ItemModel party = row(main.get(), 0, 0);
            // From the short day's midnight to today's midnight is 23 hours, 0.958 of a day. That
            // must count as 1 here and on the edit screen; truncating would give 0.
            assertEquals("1", party.getTimes());
            assertEquals(string(R.string.After), party.getZhuantai());
            shadowOf(main.get()).clickMenuItem(R.id.action_edits);
            EditItem edit = Robolectric.buildActivity(EditItem.class, nextStarted(main.get())).setup().get();
            ListView list = edit.findViewById(R.id.pager_list);
            // The edit screen's list must show the same day count as the home page.
            assertEquals("1", ((ItemModel) list.getAdapter().getItem(0)).getTimes());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void addFormOffersItsRowsAndKeepsAnEmptyNameOpen() {
        ActivityController<MainActivity> main = launch();
        ((ViewPager) main.get().findViewById(R.id.pager)).setCurrentItem(3);
        shadowOf(main.get()).clickMenuItem(R.id.action_news);
        AddItem add = Robolectric.buildActivity(AddItem.class, nextStarted(main.get())).setup().get();
        ListView rows = add.findViewById(R.id.add_toListView);
        // The add form has four rows, and row 1 starts on the current page's type, here jinian for
        // page 3.
        assertEquals(4, rows.getAdapter().getCount());
        assertEquals(string(R.string.jinian), ((AddItem.AddModel) rows.getAdapter().getItem(1)).getNeiron());

        // Tapping rows 1 to 3 opens a choice dialog each time, and the chosen entry replaces the
        // row's text with moren, _Remind_of_the_day and _The_annual in turn.
        rows.performItemClick(null, 1, 1);
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertEquals(string(R.string.moren), ((AddItem.AddModel) rows.getAdapter().getItem(1)).getNeiron());
        rows.performItemClick(null, 2, 2);
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals(string(R.string._Remind_of_the_day), ((AddItem.AddModel) rows.getAdapter().getItem(2)).getNeiron());
        rows.performItemClick(null, 3, 3);
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals(string(R.string._The_annual), ((AddItem.AddModel) rows.getAdapter().getItem(3)).getNeiron());

        // The name field was never filled, so saving keeps the screen open and shows the
        // input_shijian toast.
        shadowOf(add).clickMenuItem(R.id.add_save);
        assertFalse(add.isFinishing());
        assertEquals(string(R.string.input_shijian), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappedEventOpensItsDetailsThenEditsToANewName() throws Exception {
        ActivityController<MainActivity> main = launch();
        addEvent(main, 1, "Trip", 10);
        page(main.get(), 1).performItemClick(null, 0, 0);
        DetailedItem details = Robolectric.buildActivity(DetailedItem.class, nextStarted(main.get())).setup().get();
        assertEquals("Trip", ((TextView) details.findViewById(R.id.shijianb)).getText().toString());
        assertEquals(string(R.string.Also), ((TextView) details.findViewById(R.id.zhuangtaib)).getText().toString());
        assertEquals("10", ((TextView) details.findViewById(R.id.tianshub)).getText().toString());
        // The details date is compared with the row's own getmDates text, so the check holds for
        // whatever date format the list uses.
        assertEquals(row(main.get(), 1, 0).getmDates(), ((TextView) details.findViewById(R.id.datatimeb)).getText().toString());
        assertEquals(context().getColor(R.color.blue),
                ((ColorDrawable) details.findViewById(R.id.xiangxititle).getBackground()).getColor());

        // Choosing edit on the details screen finishes it and opens the add form, prefilled with
        // the event.
        shadowOf(details).clickMenuItem(R.id.action_edits);
        assertTrue(details.isFinishing());
        AddItem edit = Robolectric.buildActivity(AddItem.class, nextStarted(details)).setup().get();
        EditText name = edit.findViewById(R.id.shijiangming);
        assertEquals("Trip", name.getText().toString());
        name.setText("Journey");
        shadowOf(edit).clickMenuItem(R.id.add_save);
        assertTrue(edit.isFinishing());

        main.pause().resume();
        // The page still has one event after the rename, so editing changes the event in place
        // rather than adding a copy, and the day count stays 10.
        assertEquals(1, page(main.get(), 1).getAdapter().getCount());
        assertEquals("Journey", row(main.get(), 1, 0).getShijian());
        assertEquals("10", row(main.get(), 1, 0).getTimes());
    }

    @Test
    public void editingAnEventIntoAnotherTypeMovesItThereAndKeepsThatPagesEvents() throws Exception {
        ActivityController<MainActivity> main = launch();
        // Walk is added to page 2 first, so the moved event must join an existing list without
        // replacing it.
        addEvent(main, 2, "Walk", 1);
        addEvent(main, 1, "Trip", 10);
        page(main.get(), 1).performItemClick(null, 0, 0);
        DetailedItem details = Robolectric.buildActivity(DetailedItem.class, nextStarted(main.get())).setup().get();
        shadowOf(details).clickMenuItem(R.id.action_edits);
        AddItem edit = Robolectric.buildActivity(AddItem.class, nextStarted(details)).setup().get();
        ((ListView) edit.findViewById(R.id.add_toListView)).performItemClick(null, 1, 1);
        // In the type dialog opened from row 1, entry 2 is the type of page 2, the page the event
        // must move to.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        shadowOf(edit).clickMenuItem(R.id.add_save);

        main.pause().resume();
        // The event leaves page 1 and is appended after Walk on page 2, keeping its day count.
        assertEquals(0, page(main.get(), 1).getAdapter().getCount());
        assertEquals(2, page(main.get(), 2).getAdapter().getCount());
        assertEquals("Walk", row(main.get(), 2, 0).getShijian());
        assertEquals("Trip", row(main.get(), 2, 1).getShijian());
        assertEquals("10", row(main.get(), 2, 1).getTimes());
    }

    @Test
    public void editScreenDeletesTheTappedEventsOfItsPage() throws Exception {
        ActivityController<MainActivity> main = launch();
        addEvent(main, 1, "First", 1);
        addEvent(main, 1, "Second", 2);
        shadowOf(main.get()).clickMenuItem(R.id.action_edits);
        ActivityController<EditItem> edit = Robolectric.buildActivity(EditItem.class, nextStarted(main.get())).setup();
        ListView list = edit.get().findViewById(R.id.pager_list);
        assertEquals(2, list.getAdapter().getCount());
        // The view from getView is passed as the clicked row so the test can see the tap hide it.
        View first = list.getAdapter().getView(0, null, list);
        list.performItemClick(first, 0, 0);
        // Tapping hides the row at once; the deletion shows on the home page after the save menu
        // and a resume.
        assertEquals(View.GONE, first.getVisibility());

        shadowOf(edit.get()).clickMenuItem(R.id.add_save);
        assertTrue(edit.get().isFinishing());
        main.pause().resume();
        assertEquals(1, page(main.get(), 1).getAdapter().getCount());
        assertEquals("Second", row(main.get(), 1, 0).getShijian());
    }

    @Test
    public void settingTabSwitchesAndSavesThePassword() {
        MainActivity main = launch().get();
        // The drawer's TabHost tab tagged E launches the settings screen by intent, and the test
        // builds SettingProject from that intent.
        Intent intent = shadowOf(shadowOf((TabHost) main.findViewById(R.id.tabhost2)).getSpecByTag("E")).getContentAsIntent();
        assertEquals(string(R.string._setting), shadowOf(shadowOf((TabHost) main.findViewById(R.id.tabhost2)).getSpecByTag("E")).getIndicatorLabel());
        SettingProject setting = Robolectric.buildActivity(SettingProject.class, intent).setup().get();
        View passwordRow = setting.findViewById(R.id.setPasswordLayout);
        // The password row stays hidden until the toggle is on; toggling writes isSave to the
        // preferences at once, without a save press.
        assertEquals(View.GONE, passwordRow.getVisibility());

        ((ToggleButton) setting.findViewById(R.id.mTogBtn)).setChecked(true);
        assertEquals(View.VISIBLE, passwordRow.getVisibility());
        assertTrue(prefs().getBoolean("isSave", false));

        setting.findViewById(R.id.savePasswordButton).performClick();
        // An empty password is refused with a toast and leaves no password key.
        assertEquals(string(R.string.Password_can_not_be_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("password"));
        ((EditText) setting.findViewById(R.id.passwordEditText)).setText("1234");
        setting.findViewById(R.id.savePasswordButton).performClick();
        assertEquals("1234", prefs().getString("password", null));

        ((ToggleButton) setting.findViewById(R.id.mTogBtn)).setChecked(false);
        // Turning the toggle off hides the row again and stores isSave as false.
        assertEquals(View.GONE, passwordRow.getVisibility());
        assertFalse(prefs().getBoolean("isSave", true));
    }

    @Test
    public void savedPasswordLocksTheHomeScreenUntilItIsTyped() {
        // commit writes synchronously, so both values are in place before the home screen starts.
        prefs().edit().putBoolean("isSave", true).putString("password", "1234").commit();
        MainActivity locked = launch().get();
        // With a saved password, the home screen finishes at once and starts Validate instead.
        assertTrue(locked.isFinishing());
        Intent lock = nextStarted(locked);
        assertEquals(Validate.class.getName(), lock.getComponent().getClassName());

        Validate validate = Robolectric.buildActivity(Validate.class, lock).setup().get();
        EditText password = validate.findViewById(R.id.password);
        Button ok = validate.findViewById(R.id.okbutton);
        password.setText("0000");
        ok.performClick();
        // A wrong password clears the field, swaps the hint for the _Incorrectpassword text and
        // keeps the lock screen open with isValidate still false.
        assertEquals("", password.getText().toString());
        assertEquals(string(R.string._Incorrectpassword), password.getHint().toString());
        assertFalse(validate.isFinishing());
        assertFalse(prefs().getBoolean("isValidate", false));

        password.setText("1234");
        ok.performClick();
        assertTrue(validate.isFinishing());
        // The correct password finishes Validate and starts the home screen, which then stays open
        // instead of finishing again.
        Intent home = nextStarted(validate);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, home).setup();
        assertFalse(main.get().isFinishing());

        main.pause().stop().destroy();
        // Destroying the home screen clears isValidate again.
        assertFalse(prefs().getBoolean("isValidate", true));
    }

    @Test
    public void aboutTabShowsTheAboutScreen() {
        MainActivity main = launch().get();
        TabHost drawerTabs = main.findViewById(R.id.tabhost2);
        assertEquals(string(R.string._about), shadowOf(shadowOf(drawerTabs).getSpecByTag("F")).getIndicatorLabel());
        // The about tab, tagged F, launches AboutProject by intent, and the test starts the screen
        // from that intent.
        Intent intent = shadowOf(shadowOf(drawerTabs).getSpecByTag("F")).getContentAsIntent();
        AboutProject about = Robolectric.buildActivity(AboutProject.class, intent).setup().get();
        // The root of the about layout, the first child of the content frame, must be a TextView
        // showing the app name.
        TextView text = (TextView) ((android.view.ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(text);
        assertEquals(string(R.string.app_name), text.getText().toString());
    }
}
