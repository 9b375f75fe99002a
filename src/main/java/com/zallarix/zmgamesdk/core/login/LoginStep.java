/*
 * Tracks a global login step from 0 to 6, plus a sub-step that is only updated while the step is
 * 5, and logs each change. stepName maps numbers to labels for these logs.
 */
package com.zallarix.zmgamesdk.core.login;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

/**
 * 记录登陆进行中的当前状态
 */
public class LoginStep {

    private static int step = 0;
    private static int subStep = 0;
    private static int subStepLimit = 0;

    /**
     * Steps are clamped to 0..6, e.g. -3 becomes 0 and 9 becomes 6. subStep changes only when the
     * clamped step is 5; otherwise the previous value is kept and logged.
     */
    public static void set(int newStep, int newSubStep) {
        if(newStep<0){
            newStep = 0;
        }

        if (newStep <= 6) {
            step = newStep; //范围保护
        }else{
            step = 6;
        }

        if (step == 5) {
            clampSubStep(newSubStep);
        }

        Logger.i("login: loginStep, set, " + stepName(step) + ", " + subStep);
    }

    /**
     * Caps the value at subStepLimit - 1 and then raises it to at least 0, e.g. with a limit of 4,
     * an input of 7 gives 3 and an input of -2 gives 0.
     */
    private static void clampSubStep(int newSubStep) {
        subStep = newSubStep < subStepLimit ? newSubStep : subStepLimit - 1; //范围保护
        subStep = subStep < 0 ? 0 : subStep;
    }

    /**
     * Resets step to 0 and passes 0 through the same clamp for subStep.
     */
    public static void reset() {
        step = 0;
        clampSubStep(0);

        Logger.i("login: loginStep, reset.");
    }

    public static String currentName() {
        return stepName(step);
    }

    /**
     * Values outside 0..6 get an "unknown[n]" label.
     */
    public static String stepName(int value) {
        String name;

        switch (value) {
        case 0:
            name = "undefined";
            break;

        case 1:
            name = "lsPing-NS";
            break;

        case 2:
            name = "lsPing-backupNS";
            break;

        case 3:
            name = "domain";
            break;

        case 4:
            name = "pingNS";
            break;

        case 5:
            name = "poolNS";
            break;

        case 6:
            name = "poolLS";
            break;

        default:
            name = "unknown[" + value + "]";
            break;
        }

        return name;
    }
}
