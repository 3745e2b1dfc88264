/*
 * Stand-in for the game's native half (libcocos2dcpp.so, the Cocos2d-x engine and the game's
 * C++ are not part of this project). It defines the JNI callbacks that the Volt3 plug-ins call
 * and prints each, with its arguments, through Java's System.out.
 */
#include <jni.h>
#include <stdio.h>

static void print_line(JNIEnv *env, const char *line)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, system, outField);
    jclass printStream = (*env)->GetObjectClass(env, out);
    jmethodID println = (*env)->GetMethodID(env, printStream, "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

/* Copies a Java string (or "null") into buf. */
static const char *text(JNIEnv *env, jstring s, char *buf, size_t size)
{
    if (s == NULL) {
        snprintf(buf, size, "null");
    } else {
        const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
        snprintf(buf, size, "%s", chars);
        (*env)->ReleaseStringUTFChars(env, s, chars);
    }
    return buf;
}

/* Prints a callback that carries only the caller's class and a result code. */
static void print_result(JNIEnv *env, const char *callback, jstring className, jlong resultCode)
{
    char name[256], line[512];
    snprintf(line, sizeof line, "%s %s %lld", callback, text(env, className, name, sizeof name),
             (long long) resultCode);
    print_line(env, line);
}

JNIEXPORT void JNICALL Java_com_nhn_volt3_plugin_Volt3CoreWrapper_nativeOnCertificationResult(
        JNIEnv *env, jclass cls, jstring className, jlong resultCode)
{
    print_result(env, "nativeOnCertificationResult", className, resultCode);
}

JNIEXPORT void JNICALL Java_com_nhn_volt3_plugin_Volt3CoreWrapper_nativeOnMoveCodeResult(
        JNIEnv *env, jclass cls, jstring className, jlong resultCode, jstring moveCode, jstring expiredTime)
{
    char name[256], code[256], expiry[256], line[1024];
    snprintf(line, sizeof line, "nativeOnMoveCodeResult %s %lld %s %s",
             text(env, className, name, sizeof name), (long long) resultCode,
             text(env, moveCode, code, sizeof code), text(env, expiredTime, expiry, sizeof expiry));
    print_line(env, line);
}

JNIEXPORT void JNICALL Java_com_nhn_volt3_plugin_Volt3CoreWrapper_nativeOnMigrationResult(
        JNIEnv *env, jclass cls, jstring className, jlong resultCode)
{
    print_result(env, "nativeOnMigrationResult", className, resultCode);
}

JNIEXPORT void JNICALL Java_com_nhn_volt3_plugin_Volt3CoreWrapper_nativeOnInquiryCompleteResult(
        JNIEnv *env, jclass cls, jstring className, jlong resultCode)
{
    print_result(env, "nativeOnInquiryCompleteResult", className, resultCode);
}

JNIEXPORT void JNICALL Java_com_nhn_volt3_plugin_Volt3PaymentWrapper_nativeOnPurchaseItemResult(
        JNIEnv *env, jclass cls, jstring className, jint resultCode, jstring paymentKey)
{
    char name[256], key[256], line[1024];
    snprintf(line, sizeof line, "nativeOnPurchaseItemResult %s %d %s",
             text(env, className, name, sizeof name), (int) resultCode,
             text(env, paymentKey, key, sizeof key));
    print_line(env, line);
}
