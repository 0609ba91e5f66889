package com.syravan.pmk3D;

/**
 * A vector of three floats, used to turn accelerometer readings into tilt angles.
 */
class Vector3D {

	float x;
	float y;
	float z;

	Vector3D(float x, float y, float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Scales the vector in place to unit length.
	 */
	void normalize()
	{
		float length = (float)Math.sqrt(x * x + y * y + z * z);
		x /= length;
		y /= length;
		z /= length;
	}

	static float dotProduct(Vector3D a, Vector3D b)
	{
		return a.x * b.x + a.y * b.y + a.z * b.z;
	}
}
