package c9;

import a9.Continuation;

/** Stand-in for Kotlin's suspend-lambda base (compiled name c9.i): create, then invokeSuspend. */
public abstract class i_2 implements Continuation {
    public final Continuation completion;

    public i_2(Continuation completion) {
        this.completion = completion;
    }

    public abstract Continuation create(Object obj, Continuation continuation);

    public abstract Object invokeSuspend(Object obj);
}
