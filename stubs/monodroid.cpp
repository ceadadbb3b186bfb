// Stand-in for the Mono for Android runtime's native half: each private native method of a Java
// half calls the public method of the same name, without "n_", on the managed peer that
// mono.android.TypeManager keeps for it.
#include <jni.h>

static jobject peer (JNIEnv *env, jobject self, const char *name, jmethodID *id)
{
	jclass types = env->FindClass ("mono/android/TypeManager");
	jobject p = env->CallStaticObjectMethod (types, env->GetStaticMethodID (types, "peer", "(Ljava/lang/Object;)Ljava/lang/Object;"), self);
	jobject m = env->CallStaticObjectMethod (types, env->GetStaticMethodID (types, "method", "(Ljava/lang/Object;Ljava/lang/String;)Ljava/lang/reflect/Method;"), p, env->NewStringUTF (name));
	*id = env->FromReflectedMethod (m);
	return p;
}

#define UNPACK(...) __VA_ARGS__
#define NATIVE(R, Call, cls, name, P, A) extern "C" JNIEXPORT R JNICALL Java_pelderex_##cls##_n_1##name (JNIEnv *env, jobject self UNPACK P) \
	{ jmethodID id; jobject p = peer (env, self, #name, &id); return env->Call (p, id UNPACK A); }
#define O(...) NATIVE (jobject, CallObjectMethod, __VA_ARGS__)
#define I(...) NATIVE (jint, CallIntMethod, __VA_ARGS__)
#define Z(...) NATIVE (jboolean, CallBooleanMethod, __VA_ARGS__)
#define V(...) NATIVE (void, CallVoidMethod, __VA_ARGS__)

O (CS_1K_1L, onCreateInputConnection, (, jobject a), (, a))
I (CS_1K_1L, computeVerticalScrollRange, (), ())
I (CS_1K_1L, computeVerticalScrollExtent, (), ())
I (CS_1K_1L, computeVerticalScrollOffset, (), ())
Z (CS_1K_1L, onCheckIsTextEditor, (), ())
Z (CS_1K_1L, isOpaque, (), ())
Z (CS_1K_1L, onGenericMotionEvent, (, jobject a), (, a))
Z (CS_1K_1L, onTouchEvent, (, jobject a), (, a))
Z (CS_1K_1L, onKeyPreIme, (, jint a, jobject b), (, a, b))
Z (CS_1K_1L, onKeyDown, (, jint a, jobject b), (, a, b))
Z (CS_1K_1L, onKeyUp, (, jint a, jobject b), (, a, b))
V (CS_1K_1L, onSizeChanged, (, jint a, jint b, jint c, jint d), (, a, b, c, d))
V (CS_1K_1L, onDraw, (, jobject a), (, a))
V (CS_1K_1L, onAttachedToWindow, (), ())
V (CS_1K_1L, onDetachedFromWindow, (), ())
V (CS_1K_1L, autofill, (, jobject a), (, a))
I (CS_1K_1L, getAutofillType, (), ())
O (CS_1K_1L, getAutofillValue, (), ())
Z (CS_1K_1L_1B, finishComposingText, (), ())
Z (CS_1K_1L_1B, commitText, (, jobject a, jint b), (, a, b))
Z (CS_1K_1L_1B, deleteSurroundingText, (, jint a, jint b), (, a, b))
V (CS_1K_1L_1HandleView, onMeasure, (, jint a, jint b), (, a, b))
V (CS_1K_1L_1HandleView, onDraw, (, jobject a), (, a))
Z (CS_1K_1L_1HandleView, onTouchEvent, (, jobject a), (, a))
V (CS_1K_1L_1ShellCursorController, onTouchModeChanged, (, jboolean a), (, a))
Z (CS_1K_1L_1ShellCursorController_1A, onCreateActionMode, (, jobject a, jobject b), (, a, b))
Z (CS_1K_1L_1ShellCursorController_1A, onPrepareActionMode, (, jobject a, jobject b), (, a, b))
Z (CS_1K_1L_1ShellCursorController_1A, onActionItemClicked, (, jobject a, jobject b), (, a, b))
V (CS_1K_1L_1ShellCursorController_1A, onDestroyActionMode, (, jobject a), (, a))
V (CS_1K_1L_1ShellCursorController_1A, onGetContentRect, (, jobject a, jobject b, jobject c), (, a, b, c))
