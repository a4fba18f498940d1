/*
 * A course's reviews as a list of Review entries, together with a Count object.
 */
package com.online.aiyi.bean.netmsg;

import java.util.List;

public class CourseReviewData {
    private Count count;
    private List<Review> review;

    public Count getCount() {
        return count;
    }

    public List<Review> getReview() {
        return review;
    }
}
