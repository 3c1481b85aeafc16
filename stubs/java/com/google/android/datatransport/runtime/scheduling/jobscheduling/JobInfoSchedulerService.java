// Stand-in for datatransport's JobInfoSchedulerService (the library is not in this build; a = a class initializer artifact); no served library holds this name. Only code that no job reaches (a
// library copy in the recovered dispatcher classes) names it, so it only has to compile.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public abstract class JobInfoSchedulerService extends android.app.job.JobService {
    public static int a;
}
