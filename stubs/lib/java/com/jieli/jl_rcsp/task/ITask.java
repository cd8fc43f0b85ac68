// Stand-in for the vendor Bluetooth SDK (com.jieli.*), written from this app's callers only.
package com.jieli.jl_rcsp.task;

public interface ITask {
    void setListener(SimpleTaskListener listener);

    void start();
}
