/*
 * Serializable holder for a list of per-car statuses. It starts as an empty list, and the setter
 * stores whatever list it is given.
 */
package com.gallevex.fragments;

import com.gallevex.model.user.CarStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ParkingStatus implements Serializable
{
    public List<CarStatus> carsStatus = new ArrayList<>();

    public void setCarsStatus(List<CarStatus> carsStatus)
    {
        this.carsStatus = carsStatus;
    }
}
