package app.ui2;

public final class Program {

    public final String title;

    public final String desc;

    public final long startTime;

    public final long endTime;

    public Program(String title, String desc, long startTime, long endTime) {
        n2.g_2.e(title, "title");
        n2.g_2.e(desc, "desc");
        this.title = title;
        this.desc = desc;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Half-open interval, start <= time < end: a program ending at 1000 is not active at 1000.
     * When start equals end it is never active.
     */
    public final boolean isActiveAt(long time) {
        return time < this.endTime && this.startTime <= time;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Program)) {
            return false;
        }
        Program other = (Program) obj;
        return n2.g_2.a(this.title, other.title) && n2.g_2.a(this.desc, other.desc) && this.startTime == other.startTime && this.endTime == other.endTime;
    }

    @Override
    public final int hashCode() {
        // Uses the same four fields as equals. Each long is folded as high ^ low 32 bits, as
        // Long.hashCode does.
        int hash = E.g_2.g(this.title.hashCode() * 31, 31, this.desc);
        long start = this.startTime;
        int result = (hash + ((int) (start ^ (start >>> 32)))) * 31;
        long end = this.endTime;
        return result + ((int) (end ^ (end >>> 32)));
    }

    @Override
    public final String toString() {
        return "Program(title=" + this.title + ", desc=" + this.desc + ", start=" + this.startTime + ", end=" + this.endTime + ")";
    }
}
