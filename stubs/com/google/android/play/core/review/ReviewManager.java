// Stand-in for Play Core's ReviewManager: Play grants the review flow and shows it (counted in standin.Review).
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

import standin.Review;

public class ReviewManager {
    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo(), null);
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Review.flowShown();
        return new Task<>(null, null);
    }
}
