package com.online.aiyi.bean.v2;

import java.util.List;

/**
 * The task centre page: the user's coins, the sign-in state and the keys of the one-time and the
 * recurring tasks still open (e.g. "LookVideo").
 */
public class TaskCenterContent {

    private int coinCount;
    private SignInBean signIn;
    private List<String> onceTask;
    private List<String> cycleTask;

    public int getCoinCount() {
        return coinCount;
    }

    public SignInBean getSignIn() {
        return signIn;
    }

    public List<String> getOnceTask() {
        return onceTask;
    }

    public List<String> getCycleTask() {
        return cycleTask;
    }

    public static class SignInBean {
        /**
         * Days signed in so far in the current run.
         */
        private int count;
        /**
         * The coins each day of the run gives.
         */
        private List<Integer> reward;
        /**
         * Whether today is already signed in.
         */
        private boolean signIn;

        public int getCount() {
            return count;
        }

        public List<Integer> getReward() {
            return reward;
        }

        public boolean isSignIn() {
            return signIn;
        }
    }
}
