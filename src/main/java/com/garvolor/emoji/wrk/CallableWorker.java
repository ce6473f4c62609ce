package com.garvolor.emoji.wrk;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.firebase.firestore.FirebaseFirestore;

import app.emoji.tasks.DocsDeleteListener;
import app.emoji.tasks.FailureResultListener;
import app.sticker.tasks.PacksQueryResolver;

import e.g.a.d_2;

import g.i.b.b.n.j_2;
import g.i.b.b.n.l_2;
import g.i.d.b0.v;
import g.i.d.b0.x;

import java.util.concurrent.Executor;

public class CallableWorker extends ListenableWorker {
    public CallableWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public g.i.c.e.a.b<Result> startWork() {
        // The completer and the future reference each other before any work starts. The listeners
        // and the catch block therefore reach the same future that startWork returns.
        e.g.a.b<Result> completer = new e.g.a.b<>();
        d_2<Result> listenableFuture = new d_2<>(completer);
        completer.b = listenableFuture;
        completer.a_4 = PacksQueryResolver.class;

        try {
            j_2<x> query =
                    FirebaseFirestore.b().a("Packs_v3")
                            .e("create_date", v.a.DESCENDING).b(1000L).a();
            DocsDeleteListener successListener = new DocsDeleteListener(query, completer);
            Executor executor = l_2.a;
            query.e(executor, successListener);
            query.h(executor, new FailureResultListener(completer));
            completer.a_4 = query;
        } catch (Exception e) {
            listenableFuture.b.k(e);
        }

        return listenableFuture;

    }


}
