/*
 * Empty marker class; an instance carries only its type, no data.
 */
package com.dravovan.norratix.patient.event;

public class PatientChangedEvent
{
}
