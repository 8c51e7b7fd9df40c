/*
 * Opens a listed space from search results and follows its detail screen to three others. The
 * setup gives the space two photos and two restriction ids, plus a completed booking with a review
 * of the owner by another user. The checks cover the detail fields and the photo pager, a
 * full-screen view that opens on the tapped photo, the owner's reviews fetched from the server,
 * and the restriction labels. Each later screen is built from the intent its detail-screen tap
 * recorded.
 */
package com.app.waparking.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.waparking.R;
import com.app.waparking.activity.HomeActivity;
import com.app.waparking.activity.ImageActivity;
import com.app.waparking.activity.ParkingSpaceDetailActivity;
import com.app.waparking.activity.ReviewsActivity;
import com.app.waparking.activity.ShowRestrictionsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import server.ServerState;

/** A space's details, its photos full screen, its owner's reviews and its restrictions. */
public class ViewSpaceTest extends HomeTest {

    @Test
    public void detailOpensPhotosReviewsAndRestrictions() {
        ServerState.User owner = owner("Olive");
        ServerState.Space sp = space(owner, "Market Lot", -52.001, -120.0);
        // The reviewer is created with the `owner` helper, so their shown name carries that
        // helper's fixed last name.
        ServerState.User driver = owner("Rita");
        ServerState s = server().state;
        synchronized (s) {
            // Each photo is stored on the server and attached to the space under a new image id,
            // giving the detail pager two pages.
            sp.images.put(s.nextId("image"), s.store("front.jpg", new byte[]{1}));
            sp.images.put(s.nextId("image"), s.store("gate.jpg", new byte[]{2}));
            sp.restrictions.addAll(Arrays.asList("1", "4"));
            ServerState.Booking b = new ServerState.Booking();
            b.id = s.nextId("booking");
            b.user_id = driver.id;
            b.owner_id = owner.id;
            b.parking_space_id = sp.id;
            b.added_on = "2026-03-01 10:00:00";
            b.status = "Complete";
            b.payment_status = "Yes";
            // These owner review fields make the booking count as a review of the space's owner.
            // Its 4.00 rating shows as 4/5 on the detail screen and as 4.00/5 in the reviews list.
            b.c_owner_review_status = "Yes";
            b.c_owner_rating = "4.00";
            b.c_owner_review = "Easy to find";
            b.c_owner_review_on = "2026-03-02 09:30:00";
            s.bookings.put(b.id, b);
        }
        signIn("7044400005", "Gus");
        HomeActivity home = startHome();
        ViewPager results = searchPlace(home, "Market", -52.0, -120.0);
        click(page(results, "Market Lot").findViewById(R.id.rl_item));
        Intent detailIntent = shadowOf(home).getNextStartedActivity();
        ParkingSpaceDetailActivity detail = Robolectric.buildActivity(ParkingSpaceDetailActivity.class, detailIntent).setup().get();
        idle();
        assertEquals("Market Lot", text(detail, R.id.tv_title));
        assertEquals("Olive Owner", text(detail, R.id.tv_owner_name));
        assertEquals("4/5", text(detail, R.id.tv_rating));
        assertEquals("₹ 40 / hour", text(detail, R.id.tv_rate));
        assertEquals("1/2", text(detail, R.id.tv_page_no));
        // The seeded space is guarded but not covered, so only the guarded row shows.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_guarded).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_covered).getVisibility());

        // The second photo, tapped, opens full screen on itself.
        ViewPager photos = detail.findViewById(R.id.viewpager);
        // The switch skips the smooth scroll so the page label updates after a single idle.
        photos.setCurrentItem(1, false);
        idle();
        assertEquals("2/2", text(detail, R.id.tv_page_no));
        // The loop finds the shown page by matching its left edge to the scroll offset. With zero
        // width every page would match.
        assertTrue(photos.getWidth() > 0);
        View second = null;
        for (int i = 0; i < photos.getChildCount(); i++) {
            if (photos.getChildAt(i).getLeft() == photos.getScrollX()) second = photos.getChildAt(i);
        }
        click(second.findViewById(R.id.img_list_image));
        Intent imageIntent = shadowOf(detail).getNextStartedActivity();
        // The full-screen viewer receives the tapped photo's index and opens on it.
        assertEquals(1, imageIntent.getIntExtra("position", -1));
        ImageActivity image = Robolectric.buildActivity(ImageActivity.class, imageIntent).setup().get();
        ViewPager full = image.findViewById(R.id.viewpager);
        assertEquals(2, full.getAdapter().getCount());
        assertEquals(1, full.getCurrentItem());
        assertEquals("2/2", text(image, R.id.activity_title));

        click(detail.findViewById(R.id.ll_rating));
        Intent reviewsIntent = shadowOf(detail).getNextStartedActivity();
        // The reviews screen is asked for the space owner's id, not the space's.
        assertEquals(owner.id, reviewsIntent.getStringExtra("memberId"));
        ReviewsActivity reviews = Robolectric.buildActivity(ReviewsActivity.class, reviewsIntent).setup().get();
        RecyclerView reviewList = reviews.findViewById(R.id.rv_reviews);
        await(() -> reviewList.getAdapter().getItemCount() == 1);
        idle();
        // The review time is shown reformatted as day-month-year.
        assertTrue(texts(reviewList).containsAll(Arrays.asList("Rita Owner", "Easy to find", "4.00/5", "02-03-2026")));

        click(detail.findViewById(R.id.iv_restriction));
        ShowRestrictionsActivity restrictions = Robolectric.buildActivity(ShowRestrictionsActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        idle();
        // The space's two restriction ids are expected to render as these two labels, in this
        // order.
        assertEquals(Arrays.asList("No overnight parking", "Height limit 2.1 m"),
                texts(restrictions.findViewById(R.id.rv_restrictions)));
    }
}
