/*
 * Snapshot of four sensed lock states, each held as an enum: door sensor, latch bolt, door and
 * lock core. Every field starts null, so a getter returns null for any state not yet set, and
 * callers must check for null before calling getValue. Each enum constant carries a Chinese
 * display label, which getValue returns.
 */
package com.android.blesdk01.sdkinterface;

public class LockState {
    private DoorSensor doorSensorStat = null;
    private SpringBolt springBoltStat = null;
    private Door doorStat = null;
    private LockCore lockCoreStat = null;


    public Door getDoorStat() {
        return doorStat;
    }

    public DoorSensor getDoorSensorStat() {
        return doorSensorStat;
    }

    public SpringBolt getSpringBoltStat() {
        return springBoltStat;
    }

    public LockCore getLockCoreStat() {
        return lockCoreStat;
    }

    public void setDoorSensorStat(DoorSensor doorSensorStat) {
        this.doorSensorStat = doorSensorStat;
    }

    public void setDoorStat(Door doorStat) {
        this.doorStat = doorStat;
    }

    public void setLockCoreStat(LockCore lockCoreStat) {
        this.lockCoreStat = lockCoreStat;
    }

    public void setSpringBoltStat(SpringBolt springBoltStat) {
        this.springBoltStat = springBoltStat;
    }

    /**
     * 门磁位指示
     */
    public enum DoorSensor {
        /**
         * ON is labelled closed and OFF disconnected, so ON means the door contact is made.
         */
        ON("闭合"), OFF("断开");
        private String value;

        DoorSensor(String s) {
            value = s;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 斜舌位状态
     */
    public enum SpringBolt {
        POPUP("弹出"),//弹出
        RETRACTION("缩回");//缩回
        private String value;

        SpringBolt(String s) {
            value = s;
        }

        public String getValue() {
            return value;
        }

    }

    /**
     * 门状态反馈
     */
    public enum Door {
        CLOSE("门关"),//门关
        OPEN("门开"),//门开
        /**
         * UNLOCK's label means the door is pushed to but not latched; it says nothing about the
         * lock core, which LockCore reports.
         */
        UNLOCK("虚关"),//虚关
        OPENTIMEOUT("门开超时"),//门开超时指示
        BREAKLOCK("撬锁");//撬锁指示
        private String value;

        Door(String s) {
            value = s;
        }

        public String getValue() {
            return value;
        }
    }


    /**
     * 锁芯状态
     */
    public enum LockCore {
        CLOSE("关闭"),//关闭（门锁锁定）
        OPEN("打开");//打开（门锁解锁）
        private String value;

        LockCore(String s) {
            value = s;
        }

        public String getValue() {
            return value;
        }
    }

}
