package com.synelio.taskcenter.eventbus_event.switch_on_off;

/**
 * Posted after a job point was switched on or off, so the job point list reloads from page 1.
 */
public class JobPointSwitcherEvent {
}
