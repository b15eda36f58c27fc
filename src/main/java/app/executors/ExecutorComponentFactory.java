/*
 * Supplies an N_2 built around an Executor looked up from the argument c, with the lookup picked
 * by the type given at construction. The four shared static instances use types 0 to 3, which look
 * up Executor under the a_2, c_2, b_2 and x2.d_2 classes in turn. Every branch of b works the same
 * way: build a q_2 key from a class and Executor.class, fetch it with c.d, check that the result
 * is not null, cast it and wrap it.
 */
package app.executors;

import F3.Intrinsics;

import N3.N_2;

import java.util.concurrent.Executor;

import x2.a_2;
import x2.b_2;
import x2.c_2;

import y2.d_2;
import y2.q_2;

public final class ExecutorComponentFactory implements d_2 {
    public static final ExecutorComponentFactory blockingExecutorFactory = new ExecutorComponentFactory(0);
    public static final ExecutorComponentFactory lightweightExecutorFactory = new ExecutorComponentFactory(1);
    public static final ExecutorComponentFactory backgroundExecutorFactory = new ExecutorComponentFactory(2);
    public static final ExecutorComponentFactory uiExecutorFactory = new ExecutorComponentFactory(3);

    /**
     * Any value other than 0, 1 or 2 takes the default branch and uses x2.d_2, like type 3.
     */
    public final int type;

    public ExecutorComponentFactory(int i2) {
        this.type = i2;
    }

    @Override // y2.d_2
    public final Object b(J.d_2 c) {
        switch (this.type) {
            case 0:
                Object objD = c.d(new q_2(a_2.class, Executor.class));
                Intrinsics.checkNotNullExpressionValue(objD, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                Executor executor = (Executor) objD;
                return new N_2(executor);
            case 1:
                Object objD2 = c.d(new q_2(c_2.class, Executor.class));
                Intrinsics.checkNotNullExpressionValue(objD2, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                Executor executor2 = (Executor) objD2;
                return new N_2(executor2);
            case 2:
                Object objD3 = c.d(new q_2(b_2.class, Executor.class));
                Intrinsics.checkNotNullExpressionValue(objD3, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                Executor executor3 = (Executor) objD3;
                return new N_2(executor3);
            default:
                // x2.d_2 here is a different class from the y2.d_2 that this factory implements.
                Object objD4 = c.d(new q_2(x2.d_2.class, Executor.class));
                Intrinsics.checkNotNullExpressionValue(objD4, "c.get(Qualified.qualifie\u2026a, Executor::class.java))");
                Executor executor4 = (Executor) objD4;
                return new N_2(executor4);
        }
    }
}
