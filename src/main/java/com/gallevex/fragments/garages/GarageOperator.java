/*
 * Lists garage operators and maps them to logo drawables. CarFlow and Dejw get a resource id,
 * while UNDEFINED, Posnania and null get 0, so 0 means no logo is mapped.
 */
package com.gallevex.fragments.garages;

import com.gallevex.R;

public enum GarageOperator {

    UNDEFINED,
    Dejw,
    CarFlow,
    Posnania;



    public static GarageOperator[] getAllOperators()
    {
        // Returns a new array on every call, in declaration order, including UNDEFINED.
        return new GarageOperator[]{ UNDEFINED, Dejw, CarFlow, Posnania };
    }


    public static final int getGarageOperatorLogo(GarageOperator op)
    {
        int imgGpId = 0;
        if( op == GarageOperator.CarFlow)
            imgGpId = R.drawable.img_carflow_logo;
        else if( op == GarageOperator.Dejw)
            imgGpId = R.drawable.img_dejw_logo;
        return imgGpId;
    }
}
