package eu.melrivo.motionyaw;

public final class R {
    private R() {}
}
