/*
 * Drives the trainer's availability screen, three day columns of half-hour slots, and checks each
 * change against the backend store and the requests the app sent. availability() opens the screen
 * and waits until the third column is filled. slot() scrolls a column until a row is bound, and
 * statusOf() reads a slot's stored status. One test books a slot, then switches the free slot
 * before it on and off. The other moves the three-day window with the arrow buttons.
 */
package com.obneria.hcatrainer.appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.obneria.hcatrainer.Availability.AvailabilityActivity;
import com.obneria.hcatrainer.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

import backend.Request;

/** Job 42: the trainer's half-hour slots over three days, switched on and off. */
public class AvailabilityTest extends AppointmentsAppTest {

    /** The availability screen as the dashboard tile opens it, once the days are filled. */
    private AvailabilityActivity availability() {
        AvailabilityActivity screen = Robolectric.buildActivity(AvailabilityActivity.class,
                new Intent(context(), AvailabilityActivity.class)).setup().get();
        RecyclerView third = screen.findViewById(R.id.rvAvailability3);
        // 48 rows are the half-hour slots of a full day (24 × 2), and the third column fills last
        // here, so all three days are ready.
        idleUntil("the slots", () -> third.getAdapter() != null && third.getAdapter().getItemCount() == 48);
        return screen;
    }

    /**
     * Returns the bound row view at a position in one day column, scrolling first because
     * RecyclerView only binds holders for rows near the visible area.
     */
    private static View slot(AvailabilityActivity screen, int column, int position) {
        RecyclerView list = screen.findViewById(column);
        list.scrollToPosition(position);
        idleUntil("slot " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String statusOf(long start) {
        // Availability rows are keyed by trainer id and the slot start, for example
        // "<trainerId>-20240101-0000"; a slot with no row reads as "0".
        Map<String, Object> row = backend.store().row("availability", trainerId + "-" + format(start, "yyyyMMdd-HHmm"));
        return row == null ? "0" : (String) row.get("status");
    }

    @Test
    public void tappingASlotOpensAndClosesIt() {
        trainer("slots");
        long midnight = dayFromToday(1, 0);
        // Books the second slot of tomorrow (midnight + SLOT), so that slot is shown as taken
        // while the midnight slot stays free.
        book(user(0), midnight + SLOT, "1");
        AvailabilityActivity screen = availability();
        // The first window starts today, so the second day column is labelled with tomorrow's day
        // of the month.
        assertEquals(format(midnight, "dd"), text(screen.findViewById(android.R.id.content), R.id.tvDay2));
        View booked = slot(screen, R.id.rvAvailability2, 1);
        // A booked slot shows the booking icon and hides its switch, so it can't be toggled.
        assertEquals(View.VISIBLE, booked.findViewById(R.id.ivbook).getVisibility());
        assertEquals(View.GONE, booked.findViewById(R.id.swAvailability).getVisibility());
        View first = slot(screen, R.id.rvAvailability2, 0);
        assertEquals("12:00 AM \nto\n 12:30 AM", text(first, R.id.tvTime));
        assertEquals(View.GONE, first.findViewById(R.id.ivbook).getVisibility());

        Switch open = first.findViewById(R.id.swAvailability);
        open.performClick();
        // Switching a free slot on stores status "3" for it.
        idleUntil("the slot open", () -> "3".equals(statusOf(midnight)));
        Request sent = sent("trainer_appointments/set_status").get(0);
        // set_status carries the slot's date as log_date in yyyy-MM-dd form.
        assertEquals(format(midnight, "yyyy-MM-dd"), sent.fields.get("log_date"));
        open.performClick();
        // A second click switches the slot off again, which reads back as "0".
        idleUntil("the slot closed", () -> "0".equals(statusOf(midnight)));
        // Toggling the neighbouring slot leaves the booked slot at status "1".
        assertEquals("1", statusOf(midnight + SLOT));
    }

    @Test
    public void theDayArrowsMoveTheWindowByThreeDays() {
        trainer("window");
        AvailabilityActivity screen = availability();
        View page = screen.findViewById(android.R.id.content);

        page.findViewById(R.id.ivLeft1).performClick();
        // Left of the first window does nothing: get_date_time was sent once, by the opening load,
        // and no second request followed.
        assertEquals(1, sent("trainer_appointments/get_date_time").size());
        page.findViewById(R.id.ivRight1).performClick();
        // One right click asks for the next window, which brings the request count to 2.
        idleUntil("the next days", () -> sent("trainer_appointments/get_date_time").size() == 2);

        List<Request> asked = sent("trainer_appointments/get_date_time");
        // The new window starts three days from today: the request's log_date begins with that
        // date, and the columns read days 3 to 5 instead of 0 to 2.
        assertTrue(asked.get(1).fields.get("log_date").startsWith(format(dayFromToday(3, 0), "yyyy-MM-dd")));
        assertEquals(format(dayFromToday(3, 0), "dd"), text(page, R.id.tvDay1));
        assertEquals(format(dayFromToday(5, 0), "dd"), text(page, R.id.tvDay3));
    }
}
