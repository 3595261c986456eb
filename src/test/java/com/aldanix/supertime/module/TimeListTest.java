/*
 * Drives the time list through Robolectric. It covers the samples seeded on first start, adding a
 * time from the floating button, the details screen and its edit round trip, and deletion by long
 * press with snackbar undo, also after a recreation. Pages are reached through MainActivity's
 * static fragments list, or through the fragment manager when the test must see the instances
 * actually shown. Every step that posts work is followed by idling the main looper, so assertions
 * read lists that are already updated.
 */
package com.aldanix.supertime.module;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aldanix.supertime.R;
import com.aldanix.supertime.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Program B, the time list, from its launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeListTest {

    private static ActivityController<MainActivity> launch() {
        // Idling after setup lets layout and any posted work finish before the first assertion.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return main;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static RecyclerView list(int page) {
        // The fragment's root view itself is cast, so each page layout must have a RecyclerView at
        // its root.
        return (RecyclerView) MainActivity.fragments.get(page).getView();
    }

    private static RecyclerView shownList(MainActivity activity, Class<? extends Fragment> page) {
        // Searches the fragments the manager actually holds rather than the static list, and fails
        // the test when no instance of the class is shown.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (page.isInstance(fragment)) return (RecyclerView) fragment.getView();
        throw new AssertionError(page.getSimpleName() + " is not shown");
    }

    private static View card(int page, int position) {
        // getChildAt indexes laid-out child views, not adapter positions; the two match here
        // because the lists are scrolled to the top.
        return list(page).getChildAt(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int colour(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static Intent startedForResult(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Checks that the screen was started for a result with AddTimeActivity.REQUEST_CODE, so
        // its answer can reach the caller.
        assertEquals(AddTimeActivity.REQUEST_CODE, started.requestCode);
        return started.intent;
    }

    private static void pickDate(int daysFromToday) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Confirms the picker and runs the posted work, so the chosen date reaches the form.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void firstStartShowsTheSamplesOnceInFourPages() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context().getPackageName());
        List<String> starts = new ArrayList<String>();
        for (ResolveInfo start : context().getPackageManager().queryIntentActivities(launcher, 0))
            starts.add(start.activityInfo.name);
        assertTrue(starts.contains(MainActivity.class.getName()));

        ActivityController<MainActivity> main = launch();
        assertTrue(MainActivity.fragments.get(0) instanceof AllTimeFragment);
        assertTrue(MainActivity.fragments.get(1) instanceof JobsTimeFragment);
        assertTrue(MainActivity.fragments.get(2) instanceof LifeTimeFragment);
        assertTrue(MainActivity.fragments.get(3) instanceof AnniversaryFragment);
        // All three samples are of the jobs type, so All and jobs each list three and the other
        // two pages list none.
        int[] counts = {3, 3, 0, 0};
        for (int page = 0; page < 4; page++)
            assertEquals(counts[page], list(page).getAdapter().getItemCount());

        // The first sample lies in the past, the second is today.
        assertEquals(context().getString(R.string.item1), text(card(1, 0), R.id.tv_title));
        assertEquals(context().getString(R.string.after), text(card(1, 0), R.id.tv_status));
        // Past cards use colorPrimary and today's card uses colorAccent; future cards use
        // colorGreen, as the add test shows.
        assertEquals(context().getColor(R.color.colorPrimary), colour(card(1, 0).findViewById(R.id.color_layout)));
        assertEquals(context().getString(R.string.just), text(card(1, 1), R.id.tv_status));
        assertEquals("0", text(card(1, 1), R.id.tv_day));
        assertEquals(context().getColor(R.color.colorAccent), colour(card(1, 1).findViewById(R.id.color_layout)));

        ((ViewPager) main.get().findViewById(R.id.pager)).setCurrentItem(3);
        // Moving the pager updates MainActivity.index through the page listener.
        assertEquals(3, MainActivity.index);

        // A second launch must not seed again: isFirst is now false, so All still lists three, not
        // six.
        main.pause().stop().destroy();
        launch();
        assertEquals(3, list(0).getAdapter().getItemCount());
    }

    @Test
    public void addedTimeOfThePageTypeShowsOnAllAndItsPage() {
        ActivityController<MainActivity> main = launch();
        ((ViewPager) main.get().findViewById(R.id.pager)).setCurrentItem(2);
        main.get().findViewById(R.id.fab).performClick();
        AddTimeActivity add = Robolectric.buildActivity(AddTimeActivity.class, startedForResult(main.get())).setup().get();
        // The add form preselects the type of the current page, here life for page 2, and sets the
        // date to today.
        assertEquals(R.id.rb_life, ((RadioGroup) add.findViewById(R.id.rg_type)).getCheckedRadioButtonId());
        assertEquals(DateUtil.getSystemDate(), text(add.getWindow().getDecorView(), R.id.tv_date));

        TextInputLayout name = add.findViewById(R.id.et_name_layout);
        // Saving with an empty name shows the error on the TextInputLayout and keeps the form
        // open.
        add.findViewById(R.id.fab).performClick();
        assertEquals(context().getString(R.string.name_is_no_empty), name.getError().toString());
        assertFalse(add.isFinishing());

        name.getEditText().setText("Trip");
        add.findViewById(R.id.tv_date).performClick();
        pickDate(3);
        add.findViewById(R.id.fab).performClick();
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Pausing and resuming runs onResume, and the new time appears on All (3 to 4) and on life
        // (0 to 1).
        main.pause().resume();
        idle();
        assertEquals(4, list(0).getAdapter().getItemCount());
        assertEquals(1, list(2).getAdapter().getItemCount());
        View trip = card(2, 0);
        assertEquals("Trip", text(trip, R.id.tv_title));
        // Three days ahead gives day count 3, the also status and the future colour colorGreen.
        assertEquals("3", text(trip, R.id.tv_day));
        assertEquals(context().getString(R.string.also), text(trip, R.id.tv_status));
        assertEquals(context().getColor(R.color.colorGreen), colour(trip.findViewById(R.id.color_layout)));
    }

    @Test
    public void tappedCardOpensItsDetailsWhichEditsTheTime() {
        ActivityController<MainActivity> main = launch();
        // The click listener is on the card's time_layout child, not on the card root.
        card(1, 0).findViewById(R.id.time_layout).performClick();
        Intent details = shadowOf(main.get()).getNextStartedActivity();
        TimeActivity time = Robolectric.buildActivity(TimeActivity.class, details).setup().get();
        CollapsingToolbarLayout header = time.findViewById(R.id.collapsing_toolbar);
        assertEquals(context().getString(R.string.item1), header.getTitle().toString());
        assertEquals(context().getColor(R.color.colorPrimary), colour(time.findViewById(R.id.fruit_image_view)));
        String content = text(time.getWindow().getDecorView(), R.id.fruit_content_text);
        // The details text begins with target_date, a tab and the first sample's stored date, and
        // ends with its message.
        assertTrue(content, content.startsWith(context().getString(R.string.target_date) + "\t2015-06-29"));
        assertTrue(content, content.endsWith(context().getString(R.string.msg1)));

        // Editing from the details screen also goes through AddTimeActivity, prefilled with the
        // time's name, jobs type and date.
        time.findViewById(R.id.edit_time).performClick();
        Intent editIntent = startedForResult(time);
        AddTimeActivity edit = Robolectric.buildActivity(AddTimeActivity.class, editIntent).setup().get();
        TextInputLayout name = edit.findViewById(R.id.et_name_layout);
        assertEquals(context().getString(R.string.item1), name.getEditText().getText().toString());
        assertEquals(R.id.rb_work, ((RadioGroup) edit.findViewById(R.id.rg_type)).getCheckedRadioButtonId());
        assertEquals("2015-06-29", text(edit.getWindow().getDecorView(), R.id.tv_date));
        name.getEditText().setText("Renamed");
        edit.findViewById(R.id.fab).performClick();
        assertTrue(edit.isFinishing());

        // The edit's result code and intent are handed to the details screen explicitly, and its
        // header then shows the new name.
        shadowOf(time).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("Renamed", header.getTitle().toString());
        main.pause().resume();
        idle();
        // The count stays at three, so the time changes in place, and the new name shows on both
        // All and jobs.
        assertEquals(3, list(1).getAdapter().getItemCount());
        assertEquals("Renamed", text(card(0, 0), R.id.tv_title));
        assertEquals("Renamed", text(card(1, 0), R.id.tv_title));
    }

    @Test
    public void longPressDeletesAfterOkAndTheSnackbarBringsItBack() {
        ActivityController<MainActivity> main = launch();
        String first = text(card(0, 0), R.id.tv_title);
        // A long press opens a confirmation dialog, and its positive button deletes the time.
        card(0, 0).findViewById(R.id.time_layout).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // One deletion updates both the All page and jobs, not just the page that was pressed.
        assertEquals(2, list(0).getAdapter().getItemCount());
        assertEquals(2, list(1).getAdapter().getItemCount());

        // The snackbar's action, found in the window by the support library's id, undoes the
        // delete and shows the deleted_is_cancel toast.
        main.get().getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action).performClick();
        idle();
        assertEquals(context().getString(R.string.deleted_is_cancel), ShadowToast.getTextOfLatestToast());
        assertEquals(3, list(0).getAdapter().getItemCount());
        assertEquals(3, list(1).getAdapter().getItemCount());

        // Relaunching checks that the restore reached storage: the first title is back among the
        // three cards, though its position may differ.
        main.pause().stop().destroy();
        launch();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < 3; i++)
            names.add(text(card(0, i), R.id.tv_title));
        assertTrue(names.contains(first));
    }

    @Test
    public void deleteAfterTheScreenTurnsRefreshesTheShownListsAndUndoes() {
        ActivityController<MainActivity> main = launch();
        // After recreation, the fragment manager restores its own fragment instances, so the lists
        // are taken from the fragments actually shown.
        main.recreate();
        idle();
        RecyclerView all = shownList(main.get(), AllTimeFragment.class);
        RecyclerView jobs = shownList(main.get(), JobsTimeFragment.class);
        jobs.getChildAt(0).findViewById(R.id.time_layout).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Both shown lists update after the delete and again after the undo, so the refresh must
        // reach the restored fragments rather than the ones created before recreation.
        assertEquals(2, all.getAdapter().getItemCount());
        assertEquals(2, jobs.getAdapter().getItemCount());

        main.get().getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action).performClick();
        idle();
        assertEquals(3, all.getAdapter().getItemCount());
        assertEquals(3, jobs.getAdapter().getItemCount());
    }
}
