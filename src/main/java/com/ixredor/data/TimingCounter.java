/*
 * Model object holding a pair of start and end times.
 */
package com.ixredor.data;

import core.model.BaseModel;

public class TimingCounter extends BaseModel{
    public long startTime;
    public long endTime;

    public TimingCounter(){
        super();
    }
}
